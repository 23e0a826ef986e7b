/*
 * Runs a connectivity check against a fixed URL and reports the outcome in one reusable dialog.
 * startTest shows a testing message and starts the probe. The probe callback passes its result to
 * showResult, which rewrites that same dialog with either a retry prompt or the measured delay.
 * The dialog field is shared state: showDialog creates a dialog when the field is null and updates
 * it otherwise, and the dismiss listener resets it to null.
 */
package cloud.zentetro.compat.speed;

import android.app.Activity;
import android.content.DialogInterface;

import com.mideza.vpnmaster.R;

import cloud.zentetro.base.util.NetworkUtil;
import cloud.zentetro.base.util.StringUtil;
import cloud.zentetro.common.activity.BaseActivity;
import cloud.zentetro.common.dialog.CommonConfirmDialog;
import cloud.zentetro.common.dialog.SimpleConfirmListener;
import cloud.zentetro.compat.helper.AdDialogHelper;

/**
 * 网络连接测试
 */
public class ConnectivityTester {
    private BaseActivity activity = null;
    /**
     * Null while no dialog is showing; set in showDialog and cleared in onDialogDismissed.
     */
    private AdDialogHelper dialog;
    private SimpleConfirmListener gotItListener;

    private static final String CONNECTIVITY_CHECK_URL = "http://connectivitycheck.gstatic.com/generate_204";

    public ConnectivityTester(BaseActivity activity, SimpleConfirmListener gotItListener) {
        this.activity = activity;
        this.gotItListener = gotItListener;
    }

    private NetworkUtil.ProbeCallback probeCallback = new NetworkUtil.ProbeCallback() {
        @Override
        public void onProbeResult(int result, long delay) {
            // The probe reports back later, so the activity may have finished in the meantime; in
            // that case no dialog is touched.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (dialog != null) {
                dialog.setDialogEnabled(false);
            }

            showResult(result, delay);
        }
    };

    private void onDialogDismissed(DialogInterface dialog1) {
        // Clearing the reference makes the next showDialog build a new dialog instead of updating
        // a dismissed one.
        dialog = null;
    }

    private void showResult(int result, long delay) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // 1: no connection, 2: connected
        if (result == 1) {
            String msg = StringUtil.getString(R.string.vpn_connect_test_no_connect);
            // Retry restarts the whole test, which reuses this dialog for the testing message
            // again.
            showDialog(activity.getString(R.string.vpn_connect_test_title), msg, R.string.retry_txt, 0, 0, new SimpleConfirmListener() {
                @Override
                public void onPositive() {
                    startTest();
                }
            }, true);
        } else if (result == 2) {
            String msg = StringUtil.getFormattedString(R.string.vpn_connect_test_connect, delay);
            // The delay from the probe is the format argument of the connected message. A result
            // other than 1 or 2 leaves the testing dialog as it is.
            showDialog(activity.getString(R.string.vpn_connect_test_title), msg, R.string.got_it_txt, 0, 0, gotItListener, false);
        }
    }

    private void showDialog(String title, String msg, int positiveResId, int negativeResId, int neutralResId, CommonConfirmDialog.CommonConfirmListener listener, boolean cancelable) {
        if (dialog == null) {
            dialog = new AdDialogHelper(activity);
            dialog.setDismissListener(this::onDialogDismissed);
            dialog.showConfirmDialog(title, msg, positiveResId, negativeResId, neutralResId, listener, cancelable);
        } else {
            dialog.updateDialog(title, msg, positiveResId, negativeResId, neutralResId, listener, cancelable);
        }
    }

    public void startTest() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The testing state has no title, no buttons and no listener, and it cannot be cancelled,
        // so it stays until the result replaces it.
        showDialog(null, StringUtil.getString(R.string.vpn_connect_test_testing), 0, 0, 0, null, false);
        dialog.setDialogEnabled(true);
        NetworkUtil.probeUrl(CONNECTIVITY_CHECK_URL, probeCallback);
    }

}
