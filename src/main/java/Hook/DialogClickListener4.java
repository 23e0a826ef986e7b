/*
 * Stores a ClickHandler2, a ClickHandler and an AlertDialog at construction. On each click it
 * passes them, together with the clicked view, to retryAndDismiss on the ClickHandler2.
 */
package Hook;

import android.app.AlertDialog;
import android.view.View;

public final class DialogClickListener4 implements View.OnClickListener {
	private final ClickHandler2 listener;
	private final ClickHandler item;
	private final AlertDialog dialog;

	public DialogClickListener4(ClickHandler2 listener, ClickHandler item, AlertDialog dialog) {
		this.listener = listener;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The static getters read final fields, so every click forwards the same three objects
		// captured by the constructor.
		dispatchClick(getListener(this), getItem(this), getDialog(this), view);
	}

	public static ClickHandler2 getListener(DialogClickListener4 source) {
		return source.listener;
	}

	public static ClickHandler getItem(DialogClickListener4 source) {
		return source.item;
	}

	public static AlertDialog getDialog(DialogClickListener4 source) {
		return source.dialog;
	}

	public static void dispatchClick(ClickHandler2 listener, ClickHandler item, AlertDialog dialog, View view) {
		listener.retryAndDismiss(item, dialog, view);
	}
}
