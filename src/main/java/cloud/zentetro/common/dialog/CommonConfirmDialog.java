/*
 * Shows a confirmation dialog whose content is a CommonConfirmView built in onCreate from the
 * title, message and button texts set beforehand. Callers set these and a CommonConfirmListener,
 * then show the dialog; the fields are read only in onCreate, so later changes are not applied.
 * Each button press reaches a wrapper listener, which forwards to the caller's listener if one is
 * set and then dismisses the dialog.
 */
package cloud.zentetro.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.R;

import androidx.annotation.NonNull;

import cloud.zentetro.common.app.SafeDialog;

public class CommonConfirmDialog extends SafeDialog {

    private String title;
    private String message;
    private int positiveRes;
    private int neutralRes;
    private int negativeRes;
    private CommonConfirmListener listener;
    /**
     * Set from the constructor, so it is never null by the time onCreate builds the view with it.
     */
    private Activity activity3;

    public CommonConfirmDialog(@NonNull AppCompatActivity context) {
        this(context, R.style.RatingDialog);
    }

    /**
     * Taking an AppCompatActivity means the cast in setActivity always succeeds.
     */
    public CommonConfirmDialog(@NonNull AppCompatActivity context, int themeResId) {
        super(context, themeResId);
        setActivity(context);
    }

    private void setActivity(Context load1) {
        this.activity3 = (Activity) load1;
    }

    public void setListener(CommonConfirmListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeRes(int negativeRes) {
        this.negativeRes = negativeRes;
    }

    public void setNeutralRes(int neutralRes) {
        this.neutralRes = neutralRes;
    }

    public void setPositiveRes(int positiveRes) {
        this.positiveRes = positiveRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonConfirmView view = new CommonConfirmView(activity3);
        if (title != null) {
            view.setTitleTv(title);
        }
        if (message != null) {
            view.setMsgTvText(message);
        }
        // Zero is the unset default for these resource ids, so a button that was never given one
        // is left untouched.
        if (negativeRes > 0) {
            view.setNegativeBtnText(negativeRes);
        }
        if (neutralRes > 0) {
            view.setNeutralBtnText(neutralRes);
        }
        if (positiveRes > 0) {
            view.setPositiveBtnText(positiveRes);
        }
        // Wraps the caller's listener so each forwarded callback dismisses the dialog even when no
        // listener was set; onDismiss does nothing.
        view.setListener(new CommonConfirmListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }

            @Override
            public void onNegative() {
                if (listener != null) {
                    listener.onNegative();
                }
                dismiss();
            }

            @Override
            public void onNeutral() {
                if (listener != null) {
                    listener.onNeutral();
                }
                dismiss();
            }

            @Override
            public void onPositive() {
                if (listener != null) {
                    listener.onPositive();
                }
                dismiss();
            }

            @Override
            public void onDismiss() {
            }
        });
        setContentView(view);
    }

    /**
     * Implementers must supply all five callbacks, but CommonConfirmView only ever calls
     * onPositive, onNeutral and onNegative.
     */
    public interface CommonConfirmListener {

        public void onClick(View v);

        public void onPositive();

        public void onNeutral();

        public void onNegative();

        public void onDismiss();
    }
}
