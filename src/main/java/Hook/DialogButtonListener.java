/*
 * Click listener that passes each click's View, with the stored ClickHandler and AlertDialog, to
 * the stored ClickHandler2's onDialogButtonClick.
 */
package Hook;

import android.app.AlertDialog;
import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    private final ClickHandler2 a;
    private final ClickHandler b;
    private final AlertDialog c;

    public DialogButtonListener(final ClickHandler2 a, final ClickHandler b, final AlertDialog c) {
        super();
        this.a = a;
        this.b = b;
        this.c = c;
    }

    private void finishAndDismiss(final View view) {
        final ClickHandler2 a = this.a;
        final ClickHandler b = this.b;
        final AlertDialog c = this.c;

        a.onDialogButtonClick(b, c, view);
    }

    /**
     * Does no work itself; what a click causes is decided entirely by onDialogButtonClick.
     */
    public final void onClick(final View view) {
        this.finishAndDismiss(view);
    }

}
