/*
 * Shows a CommonDialog that is created on first use and then reused for every later call on the
 * same helper. show applies only the values that are given, so a null text or a -1 resource leaves
 * whatever an earlier call set on that dialog. The convenience methods pass -1 for the parts they
 * do not offer. The got-it variants pass the shared got-it label as the positive text.
 */
package cloud.zentetro.common.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.mideza.vpnmaster.R;
import androidx.annotation.StringRes;

public class DialogHelper {
    private CommonDialog dialog;

    public void show(AppCompatActivity activity, String message, int positiveTextRes, String title, int negativeTextRes, int icRes, DialogCallback listener, boolean cancelable) {
        // For a null or finishing activity nothing is shown and no dialog is created.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        
        // The dialog keeps the activity of the first call that gets this far, even when later
        // calls pass a different one.
        if (dialog == null) {
            dialog = new CommonDialog(activity);
        }

        if(title != null) {
            dialog.setTitleText(title);
        }

        if(message != null) {
            dialog.setMessageText(message);
        }

        if(positiveTextRes != -1) {
            dialog.setPositiveTextRes(positiveTextRes);
        }

        if(negativeTextRes != -1) {
            dialog.setNegativeTextRes(negativeTextRes);
        }

        if(icRes != -1) {
            dialog.setIconRes(icRes);
        }

        // Unlike the texts and resources, these two are applied on every call, a null listener
        // included.
        dialog.setCancelable(cancelable);
        dialog.setListener(listener);
        dialog.show();
    }

    public void showWithListener(AppCompatActivity activity, String message, @StringRes int positiveTextRes, String title, DialogCallback  listener, boolean cancelable) {
        show(activity, message, positiveTextRes, title, -1, -1, listener, cancelable);
    }

    public void showConfirm(AppCompatActivity activity, String message, @StringRes int positiveTextRes, String title, @StringRes int negativeTextRes, DialogCallback  listener) {
        // Confirm dialogs are always cancelable and never show an icon.
        show(activity, message, positiveTextRes, title, negativeTextRes, -1, listener, true);
    }

    public void showGotIt(AppCompatActivity activity, String message, String title) {
        show(activity, message, R.string.got_it_txt, title, -1, -1,  null, true);
    }

    public void showGotItCancelable(AppCompatActivity activity, String message, String title, boolean cancelable) {
        show(activity, message, R.string.got_it_txt, title, -1, -1,  null, cancelable);
    }

    public void showGotItWithListener(AppCompatActivity activity, String message, String title, DialogCallback  listener, boolean cancelable) {
        show(activity, message, R.string.got_it_txt, title, -1, -1,  listener, cancelable);
    }
}
