package cloud.zentetro.common.dialog;

import android.view.View;

/**
 * Dialog listener with empty members; subclasses override what they handle.
 */
public abstract class DialogCallback implements CommonDialog.CommonDialogListener, CommonConfirmDialog.CommonConfirmListener {

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onNeutral() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onCountDownFinish() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onConnect() {
    }
}
