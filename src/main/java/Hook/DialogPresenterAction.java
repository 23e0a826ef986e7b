/*
 * Result callback that casts each delivered result to PayloadHolder and passes it, with the stored
 * AlertDialog, to the stored ClickHandler2's onDialogResult.
 */
package Hook;

import android.app.AlertDialog;

public final class DialogPresenterAction implements ResultCallback {
    private final ClickHandler2 a;
    private final AlertDialog b;

    private void handleFinish(final PayloadHolder PayloadHolder) {
        final ClickHandler2 a = this.a;
        final AlertDialog b = this.b;
        a.onDialogResult(b, PayloadHolder);
    }

    public DialogPresenterAction(final ClickHandler2 a, final AlertDialog b) {
        super();
        this.a = a;
        this.b = b;
    }

    @Override
    public final void onResult(final Object o) {
        // A result of any other type fails here with a ClassCastException.
        this.handleFinish((PayloadHolder)o);
    }

}
