package cloud.zentetro.common.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.ContextHolder;

/**
 * Base of the app's activities: a loading view over the screen, and the resumed activity kept in
 * ContextHolder.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog waitingView;

    /**
     * The activity that was resumed last, or null when none is alive or it is no BaseActivity.
     */
    public static BaseActivity getCurrentActivity() {
        return ContextHolder.getCurrentActivity() instanceof BaseActivity
                ? (BaseActivity) ContextHolder.getCurrentActivity() : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContextHolder.setCurrentActivity(this);
    }

    /**
     * Shows the loading view with the message; an earlier one is replaced.
     */
    public void showLoading(String message, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        cancelLoading();
        waitingView = new ProgressDialog(this);
        waitingView.setMessage(message);
        waitingView.setIndeterminate(true);
        waitingView.setCancelable(cancelable);
        waitingView.setCanceledOnTouchOutside(false);
        waitingView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (waitingView == dialog) {
                    waitingView = null;
                }
                onWaitingViewDismiss();
            }
        });
        waitingView.show();
    }

    public void cancelLoading() {
        if (waitingView != null && waitingView.isShowing()) {
            waitingView.dismiss();
        }
        waitingView = null;
    }

    /**
     * Called when the loading view goes away, by cancelLoading or by the user.
     */
    protected void onWaitingViewDismiss() {
    }

    @Override
    protected void onDestroy() {
        cancelLoading();
        super.onDestroy();
    }
}
