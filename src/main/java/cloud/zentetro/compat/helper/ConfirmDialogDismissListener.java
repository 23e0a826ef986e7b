/*
 * A dismiss listener that hands each dismissal to ConfirmDialogHelper.dispatchDismiss with its
 * owner. The helper then logs it and resets its dialog and ad state.
 */
package cloud.zentetro.compat.helper;

import android.content.DialogInterface;

public final class ConfirmDialogDismissListener implements DialogInterface.OnDismissListener {
    public final ConfirmDialogHelper owner;

    public ConfirmDialogDismissListener(ConfirmDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface di) {
        ConfirmDialogHelper.dispatchDismiss(owner, di);
    }
}
