/*
 * Click listener that forwards each click, with the update info captured at construction, to the
 * presenter's handleItemFinish. Both references are final, so the same presenter and info are used
 * on every click.
 */
package Hook;

import android.view.View;

public final class PresenterClickListener implements View.OnClickListener {
    private final DialogHelper presenter;
    private final UpdateDialogInfo model;

    public PresenterClickListener(DialogHelper presenter, UpdateDialogInfo model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        invokeClick(getPresenter(this), getModel(this), view);
    }

    public static DialogHelper getPresenter(PresenterClickListener receiver) {
        return receiver.presenter;
    }

    public static UpdateDialogInfo getModel(PresenterClickListener receiver) {
        return receiver.model;
    }

    public static void invokeClick(DialogHelper presenter, UpdateDialogInfo model, View view) {
        presenter.handleItemFinish(model, view);
    }
}
