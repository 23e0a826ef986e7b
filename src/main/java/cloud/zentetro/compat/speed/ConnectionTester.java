/*
 * Runs a connectivity check against a fixed URL and reports it in one reused confirm dialog.
 * startTest shows a testing message, then hands testListener to ConnectivityChecker. The result
 * goes through showTestResult, which rewrites the same dialog with either a retry prompt or the
 * measured time plus the caller's callback. The dialog field is shared state: showDialog creates a
 * dialog only when the field is null, and the dismiss listener sets it back to null so the next
 * call builds a fresh one.
 */
package cloud.zentetro.compat.speed;

import android.app.Activity;
import android.content.DialogInterface;

import appres.R;

import cloud.zentetro.base.util.ConnectivityChecker;
import cloud.zentetro.base.util.TextFormatter;
import cloud.zentetro.common.activity.BaseActivity;
import cloud.zentetro.common.dialog.CommonDialog;
import cloud.zentetro.common.dialog.DialogCallback;
import cloud.zentetro.compat.helper.ConfirmDialogHelper;

public class ConnectionTester {
	private static final String CONNECTIVITY_URL = "http://connectivitycheck.gstatic.com/generate_204";

	private BaseActivity activity = null;
	private DialogCallback callback;
	/**
	 * Holds the live dialog, or null once it is dismissed; showDialog uses this to choose between
	 * creating and updating.
	 */
	private ConfirmDialogHelper dialog;

	public ConnectionTester(BaseActivity activity, DialogCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	private ConnectivityChecker.ConnectivityCallback testListener = new ConnectivityChecker.ConnectivityCallback() {
		@Override
		public void onResult(int result, long milliDuration) {
			// The check can complete after the activity is gone, so a missing or finishing
			// activity drops the result.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			if (dialog != null) {
				// Makes the dialog non-cancelable before the result is written into it.
				dialog.setDialogCancelable(false);
			}
			showTestResult(result, milliDuration);
		}
	};

	private void clearDialog(DialogInterface di) {
		dialog = null;
	}

	// result 1: no connection, result 2: connected within milliDuration
	private void showTestResult(int result, long milliDuration) {
		final Activity activity = this.activity;
		if (activity == null || activity.isFinishing()) {
			return;
		}
		final String dialogTitle = activity.getString(R.string.vpn_connect_test_title);
		
		if (result == 1) {
			final String msg = TextFormatter.getText(R.string.vpn_connect_test_no_connect);
			final CommonDialog.CommonDialogListener callback = new DialogCallback() {
				@Override
				public void onCallback() {
					// Retry reuses the open dialog: startTest finds dialog non-null and updates it
					// back to the testing message.
					startTest();
				}
			};
			showDialog(dialogTitle, msg, R.string.retry_txt, 0, 0, callback, true);
		} else if (result == 2){
			final String msg = TextFormatter.getTextWithDuration(R.string.vpn_connect_test_connect, milliDuration);
			final CommonDialog.CommonDialogListener callback = this.callback;
			showDialog(dialogTitle, msg, R.string.got_it_txt, 0, 0, callback, false);
		}
	}

	private void showDialog(final String title, final String msg, final int btnId, final int iconId, int titleStyle,
			final CommonDialog.CommonDialogListener callback, final boolean cancelable) {
		if (dialog == null) {
			dialog = new ConfirmDialogHelper(activity);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					clearDialog(arg0);
				}
			});
			dialog.showDialog(title, msg, btnId, iconId, titleStyle, callback, cancelable);
		} else {
			dialog.updateDialog(title, msg, btnId, iconId, titleStyle, callback, cancelable);
		}
	}

	public void startTest() {
		final Activity activity = this.activity;
		if (activity == null || activity.isFinishing()) {
			return;
		}
		final String msgTest = TextFormatter.getText(R.string.vpn_connect_test_testing);
		showDialog(null, msgTest, 0, 0, 0, null, false);
		// The testing dialog is first shown non-cancelable, then made cancelable here so the user
		// can leave while the check runs.
		dialog.setDialogCancelable(true);
		ConnectivityChecker.check(CONNECTIVITY_URL, testListener);
	}
}
