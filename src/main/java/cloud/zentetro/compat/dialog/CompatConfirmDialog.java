/*
 * A dialog that stores a title, a message, button text resources and a listener before it is
 * created. In onCreate it builds a CommonConfirmView, copies those values into it and uses it as
 * the content. Each button click dismisses the dialog, then forwards to the caller's listener.
 * Setters called after onCreate only store their value unless applyToView is called again.
 */
package cloud.zentetro.compat.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.mideza.vpnmaster.R;

import androidx.annotation.NonNull;

import cloud.zentetro.common.app.SafeDialog;
import cloud.zentetro.common.dialog.CommonConfirmDialog;

public class CompatConfirmDialog extends SafeDialog {

    private Activity hostActivity;

    private String title;
    private String message;

    private int positiveRes;
    private int negativeRes;
    private int neutralRes;

    private CommonConfirmDialog.CommonConfirmListener listener;

    private CommonConfirmView confirmView;
    private boolean loading = false;


    public CompatConfirmDialog(@NonNull AppCompatActivity activity) {
        // Uses the RatingDialog style when no theme is given.
        this(activity, R.style.RatingDialog);
    }

    public CompatConfirmDialog(@NonNull AppCompatActivity activity, int theme) {
        super(activity, theme);
        bindActivity(activity);
    }

    private void bindActivity(Context context) {
        // The panel is built from this activity in onCreate, and CommonConfirmView requires an
        // Activity.
        hostActivity = (Activity) context;
    }


    public ViewGroup getAdContainer() {
        // Null until onCreate has built the panel.
        if (confirmView == null) {
            return null;
        }
        return confirmView.getAdContainer();
    }

    public void setListener(CommonConfirmDialog.CommonConfirmListener listener) {
        this.listener = listener;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    public void setNegativeBtnRes(int res) {
        this.negativeRes = res;
    }

    public void setNeutralBtnRes(int res) {
        this.neutralRes = res;
    }

    public void setPositiveBtnRes(int res) {
        this.positiveRes = res;
    }

    public void setTitleText(String text) {
        this.title = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmView = new CommonConfirmView(hostActivity);
        // Copies the stored values now that the panel exists. Any earlier applyToView call
        // returned without effect.
        applyToView();
        confirmView.setListener(new CommonConfirmDialog.CommonConfirmListener() {
            @Override
            public void onPositive() {
                // Dismiss comes first, so the caller's callback runs after the dialog has been
                // asked to close.
                dismiss();
                if (listener != null) {
                    listener.onPositive();
                }
            }

            @Override
            public void onNeutral() {
                dismiss();
                if (listener != null) {
                    listener.onNeutral();
                }
            }

            @Override
            public void onNegative() {
                dismiss();
                if (listener != null) {
                    listener.onNegative();
                }
            }

            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }

            // Left empty, so a dismiss callback from the panel is not passed on to the caller.
            @Override
            public void onDismiss() {

            }
        });
        setContentView(confirmView);
    }


    public void setLoading(boolean loading) {
        this.loading = loading;
        // Before onCreate, only the field changes. The spinner is updated only once the panel
        // exists.
        if (confirmView != null) {
            confirmView.updateLoading(loading);
        }
    }

    public void applyToView() {
        if (confirmView == null) {
            return;
        }
        // A null title or message is skipped, so the layout's own text stays.
        if (this.title != null) {
            confirmView.setTitleTv(this.title);
        }
        if (this.message != null) {
            confirmView.setMsgTvText(this.message);
        }
        // Resource ids must be positive. The default 0 means the text was never set, and that
        // button is left as the layout has it.
        if (negativeRes > 0) {
            confirmView.setNegativeBtnText(negativeRes);
        }
        if (neutralRes > 0) {
            confirmView.setNeutralBtnText(neutralRes);
        }
        if (positiveRes > 0) {
            confirmView.setPositiveBtnText(positiveRes);
        }
    }

}
