/*
 * Click listener that gives the dialog captured at construction, together with the clicked view,
 * to the presenter's dismissOnClick. Both references are final, so one listener always serves the
 * same dialog and presenter.
 */
package Hook;

import android.app.AlertDialog;
import android.view.View;

public final class DialogClickListener2 implements View.OnClickListener {
    private final DialogHelper presenter;
    private final AlertDialog dialog;

    public DialogClickListener2(DialogHelper presenter, AlertDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        invokeDialogClick(getPresenter(this), getDialog(this), view);
    }

    public static DialogHelper getPresenter(DialogClickListener2 receiver) {
        return receiver.presenter;
    }

    public static AlertDialog getDialog(DialogClickListener2 receiver) {
        return receiver.dialog;
    }

    public static void invokeDialogClick(DialogHelper presenter, AlertDialog dialog, View view) {
        presenter.dismissOnClick(dialog, view);
    }
}
