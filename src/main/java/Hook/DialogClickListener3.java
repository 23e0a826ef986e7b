/*
 * A click listener bound to one DialogHelper and one AlertDialog; each click passes that dialog
 * and the clicked view to presenter.onDialogClicked. Both fields are fixed at construction, so a
 * different dialog needs its own listener.
 */
package Hook;

import android.app.AlertDialog;
import android.view.View;

public final class DialogClickListener3 implements View.OnClickListener {
    private final DialogHelper presenter;
    private final AlertDialog dialog;

    public DialogClickListener3(DialogHelper presenter, AlertDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    public static DialogHelper getPresenter(DialogClickListener3 listener) {
        return listener.presenter;
    }

    public static AlertDialog getDialog(DialogClickListener3 listener) {
        return listener.dialog;
    }

    public static void dismissOnRetry(DialogHelper presenter, AlertDialog dialog, View v) {
        presenter.onDialogClicked(dialog, v);
    }

    @Override
    public final void onClick(View v) {
        dismissOnRetry(getPresenter(this), getDialog(this), v);
    }
}
