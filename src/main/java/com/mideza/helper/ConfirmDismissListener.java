/*
 * Routes a dismiss of the confirm dialog built by showCompatDialog to
 * DisconnectDialogHelper.handleConfirmDismiss, which releases the helper's ad observer and empties
 * its ad container.
 */
package com.mideza.helper;

import android.content.DialogInterface;

public final class ConfirmDismissListener implements DialogInterface.OnDismissListener {
    public final DisconnectDialogHelper owner;

    public ConfirmDismissListener(DisconnectDialogHelper disconnectDialogHelper) {
        this.owner = disconnectDialogHelper;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        DisconnectDialogHelper.handleConfirmDismiss(owner, dialogInterface);
    }
}
