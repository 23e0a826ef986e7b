/*
 * Routes a dismiss of the AlertDialog from showDisconnectDialog to handleContainerDismiss, which
 * empties and drops the helper's ad container but leaves its observer and callback in place.
 */
package com.mideza.helper;

import android.content.DialogInterface;

public final class ViewRemoveDismissListener implements DialogInterface.OnDismissListener {
    public final DisconnectDialogHelper owner;

    public ViewRemoveDismissListener(DisconnectDialogHelper disconnectDialogHelper) {
        this.owner = disconnectDialogHelper;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        DisconnectDialogHelper.handleContainerDismiss(owner, dialogInterface);
    }
}
