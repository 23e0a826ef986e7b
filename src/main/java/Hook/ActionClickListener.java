/*
 * Turns a dialog button click into a call to DialogHelper.retryAndClose. The call carries the
 * DialogConfig captured at construction, the dialog and the index of the clicked button.
 */
package Hook;

import android.content.DialogInterface;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    private final DialogHelper handler;
    private final DialogConfig target;

    public ActionClickListener(DialogHelper dialogHelper, DialogConfig dialogConfig) {
        this.handler = dialogHelper;
        this.target = dialogConfig;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both references are fixed in the constructor, so every click on this listener reaches
        // the same helper with the same config.
        dispatchClick(getHandler(this), getTarget(this), dialog, which);
    }

    public static DialogHelper getHandler(ActionClickListener actionClickListener) {
        return (DialogHelper) actionClickListener.handler;
    }

    public static DialogConfig getTarget(ActionClickListener actionClickListener) {
        return (DialogConfig) actionClickListener.target;
    }

    public static void dispatchClick(DialogHelper dialogHelper, DialogConfig dialogConfig, DialogInterface dialogInterface, int i) {
        dialogHelper.retryAndClose(dialogConfig, dialogInterface, i);
    }
}
