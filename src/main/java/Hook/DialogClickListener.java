/*
 * Click listener that forwards each view click, together with the dialog given at construction, to
 * MediaDialogs.handleClick.
 */
package Hook;

import android.app.AlertDialog;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public DialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MediaDialogs.handleClick(dialog, v);
    }
}
