/*
 * Forwards every click on a dialog button to DialogHelper.onNegativeClick, passing the dialog and
 * the button index unchanged. It keeps no state besides the helper.
 */
package Hook;

import android.content.DialogInterface;

public final class SimpleClickListener2 implements DialogInterface.OnClickListener {
    private final DialogHelper handler;

    public SimpleClickListener2(DialogHelper handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The helper is fixed at construction, so clicks always reach the same instance.
        dispatchDialogClick(getHandler(this), dialog, which);
    }

    public static DialogHelper getHandler(SimpleClickListener2 simpleClickListener2) {
        return (DialogHelper) simpleClickListener2.handler;
    }

    public static void dispatchDialogClick(DialogHelper dialogHelper, DialogInterface dialogInterface, int i) {
        dialogHelper.onNegativeClick(dialogInterface, i);
    }
}
