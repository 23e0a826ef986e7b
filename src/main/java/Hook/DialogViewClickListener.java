/*
 * Captures a ClickHandler2, a ClickHandler, a view and an AlertDialog. On each click it passes all
 * of them, plus the clicked view, to extraAndClose.
 */
package Hook;

import android.app.AlertDialog;
import android.view.View;

public final class DialogViewClickListener implements View.OnClickListener {
	private final ClickHandler2 listener;
	private final ClickHandler item;
	private final View view;
	private final AlertDialog dialog;

	public DialogViewClickListener(ClickHandler2 listener, ClickHandler item, View view, AlertDialog dialog) {
		this.listener = listener;
		this.item = item;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The parameter view shadows the field. getView(this) supplies the captured view and the
		// clicked view is passed last, so extraAndClose receives both.
		getListener(this).extraAndClose(getItem(this), getView(this), getDialog(this), view);
	}

	public static ClickHandler2 getListener(DialogViewClickListener source) {
		return source.listener;
	}

	public static ClickHandler getItem(DialogViewClickListener source) {
		return source.item;
	}

	public static View getView(DialogViewClickListener source) {
		return source.view;
	}

	public static AlertDialog getDialog(DialogViewClickListener source) {
		return source.dialog;
	}
}
