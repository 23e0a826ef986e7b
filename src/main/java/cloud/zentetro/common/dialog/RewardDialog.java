/*
 * Shows a non-cancelable dialog holding a RewardInterstitialAdView, built in onCreate from values
 * the setters stored beforehand. show() triggers that build on first use and then starts the
 * view's five-second countdown. The end of the countdown, like a positive click, is passed on to
 * the current listener. dismiss() cancels the countdown, and setLoading toggles the view's loading
 * indicator once the view exists.
 */
package cloud.zentetro.common.dialog;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mideza.vpnmaster.R;
import androidx.annotation.NonNull;
import cloud.zentetro.common.app.BaseDialog;

public class RewardDialog extends BaseDialog {

    /**
     * Null until onCreate runs during the first show, which is why setLoading, show and dismiss
     * check for null.
     */
    private RewardInterstitialAdView view;
    private AppCompatActivity activity;
    private CommonDialog.CommonDialogListener listener;
    private String message;
    private String title;
    private String subtext;
    private int positiveRes;
    private int iconRes;
    private int titleRes;

    public RewardDialog(@NonNull AppCompatActivity activity) {
        this(activity, R.style.RatingDialog);
    }

    public RewardDialog(@NonNull AppCompatActivity context, int idTheme) {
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

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setListener(CommonDialog.CommonDialogListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public void setPositiveRes(int positiveRes) {
        this.positiveRes = positiveRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new RewardInterstitialAdView(activity);
        // A positive title resource takes precedence; the title string is used only when no
        // resource is set.
        if (titleRes > 0) {
            view.setTitleTv(titleRes);
        } else if (title != null) {
            view.setTitleTvText(title);
        }
        // The message written here is replaced as soon as show starts the countdown, which writes
        // its own text into the same message view.
        if (message != null) {
            view.setMsgTvText(message);
        }
        if (positiveRes > 0) {
            view.setPositiveBtnText(positiveRes);
        }
        // For the three resource fields, zero means unset, so the layout's defaults stay.
        if (iconRes > 0) {
            view.setMsgIv(iconRes);
        }

        // Each callback reads the listener field when it is invoked, so a listener set after
        // creation still receives the events.
        view.setListener(new DialogCallback() {
            @Override
            public void onPositive() {
                if (listener != null) {
                    listener.onPositive();
                }
            }

            @Override
            public void onCountDownFinish() {
                if (listener != null) {
                    listener.onCountDownFinish();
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

    /**
     * Before the first show the view is null, and the request is dropped rather than remembered.
     */
    public void setLoading(boolean show) {
        if(view != null) {
            view.showLoading(show);
        }
    }

    @Override
    public void show() {
        super.show();

        // Runs after super.show() because the view is only created during that call.
        if (view != null) {
            view.startCountDown();
        }
    }
}
