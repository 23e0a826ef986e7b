/*
 * Click listener that routes each click to the presenter's handleItemLater, together with the
 * update info fixed at construction. Neither reference can change, so a different target or info
 * needs a new listener.
 */
package Hook;

import android.view.View;

public final class SecondaryClickListener2 implements View.OnClickListener {
    private final DialogHelper presenter;
    private final UpdateDialogInfo model;

    public SecondaryClickListener2(DialogHelper presenter, UpdateDialogInfo model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        invokeClick(getPresenter(this), getModel(this), view);
    }

    public static DialogHelper getPresenter(SecondaryClickListener2 receiver) {
        return receiver.presenter;
    }

    public static UpdateDialogInfo getModel(SecondaryClickListener2 receiver) {
        return receiver.model;
    }

    public static void invokeClick(DialogHelper presenter, UpdateDialogInfo model, View view) {
        presenter.handleItemLater(model, view);
    }
}
