/*
 * Shows a non-cancelable dialog whose content is an AddTimeRewardInterstitialAdView, set up from
 * values the setters stored before the dialog is first shown. show() lets the framework run
 * onCreate, which builds the view, and then starts the view's countdown. dismiss() stops that
 * countdown so the timer does not keep firing after the dialog closes. Button callbacks from the
 * view are passed on to whichever listener is set at the moment of the click.
 */
package cloud.zentetro.common.dialog;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mideza.vpnmaster.R;
import androidx.annotation.NonNull;
import cloud.zentetro.common.app.BaseDialog;

public class AddTimeRewardDialog extends BaseDialog {

    /**
     * Null until onCreate runs during the first show, so the methods that touch it check for null
     * or for isShowing first.
     */
    private AddTimeRewardInterstitialAdView view;
    private AppCompatActivity activity;
    private CommonDialog.CommonDialogListener listener;
    private String message;
    private String negativeText;
    private String title;
    private int positiveTextRes;

    public AddTimeRewardDialog(@NonNull AppCompatActivity activity) {
        this(activity, R.style.RatingDialog);
    }

    public AddTimeRewardDialog(@NonNull AppCompatActivity context, int idTheme) {
        super(context, idTheme);

        setActivity(context);
    }

    private void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        if (view != null) {
            view.cancelCountDown();
        }

        super.dismiss();
    }

    public void setListener(CommonDialog.CommonDialogListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setPositiveTextRes(int positiveTextRes) {
        this.positiveTextRes = positiveTextRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Setters called after this has run do not reach the view, because their values are only read
     * here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new AddTimeRewardInterstitialAdView(activity);
        if (title != null) {
            view.setTitleTv(title);
        }
        if (message != null) {
            view.setMsgTvText(message);
        }
        if (negativeText != null) {
            view.setNegativeBtnText(negativeText);
        }
        // Zero, the field's default, means no resource was given, and the layout's own label
        // stays.
        if (positiveTextRes > 0) {
            view.setPositiveBtnText(positiveTextRes);
        }

        // The wrapper reads the listener field at click time, so a listener set after creation is
        // still used.
        view.setListener(new DialogCallback() {
            @Override
            public void onPositive() {
                if (listener != null) {
                    listener.onPositive();
                }
            }

            @Override
            public void onNegative() {
                if (listener != null) {
                    listener.onNegative();
                }
            }
        });

        setContentView(view);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();

        if (view != null) {
            view.startCountDown();
        }
    }

    /**
     * Ignored unless the dialog is showing, which also guarantees the view has been created.
     */
    public void updateNegativeDone(String negativeText, String msg2) {
        if (isShowing()) {
            view.updateNegativeDone(negativeText, msg2);
        }
    }
}
