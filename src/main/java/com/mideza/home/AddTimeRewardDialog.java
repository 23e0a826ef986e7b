/*
 * Non-cancelable dialog that shows an AddTimeRewardView and relays its button clicks to a
 * CommonDialogListener, with the same store-then-apply flow as AddTimeDialog: setters keep values,
 * and onCreate applies those that were set. On creation it also sets a loading state. If AdManager
 * reports a rewarded ad ready, loading is cleared at once. Otherwise loading is shown and cleared
 * after 2700 ms if the dialog is still showing.
 */
package com.mideza.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.NonNull;

import cloud.zentetro.common.app.BaseDialog;
import cloud.zentetro.common.dialog.CommonDialog.CommonDialogListener;
import cloud.zentetro.common.dialog.DialogCallback;

import com.mideza.vpnmaster.R;
import com.free.iab.vip.vad.AdManager;

public class AddTimeRewardDialog extends BaseDialog {

    private AppCompatActivity activity;

    private AddTimeRewardView view;

    private String message;

    private String negativeText;

    private int positiveTextRes;

    private String title;

    private CommonDialogListener listener;

    public AddTimeRewardDialog(@NonNull AppCompatActivity context) {
        this(context, R.style.RatingDialog);
    }

    public AddTimeRewardDialog(@NonNull AppCompatActivity context, int themeResId) {
        super(context, themeResId);
        setActivity(context);
    }

    private void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * view exists only after onCreate, so dismiss expects the dialog to have been shown.
     */
    @Override
    public void dismiss() {
        view.dismissLoading();
        view.removeAllViews();
        super.dismiss();
    }

    public void setListener(CommonDialogListener listener) {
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

    public void updateNegativeResult(String negativeText, String positiveText) {
        if (isShowing()) {
            view.updateNegativeDone(negativeText, positiveText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = new AddTimeRewardView(activity);

        if (title != null) {
            view.setTitleTv(title);
        }
        if (message != null) {
            view.setMsgTvText(message);
        }
        if (negativeText != null) {
            view.setNegativeBtnText(negativeText);
        }
        // 0, the default, means no positive text resource was given.
        if (positiveTextRes > 0) {
            view.setPositiveBtnText(positiveTextRes);
        }

        // listener is read at click time, so setListener still takes effect after the dialog is
        // shown.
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

        // Readiness is checked only here; when it is not ready, the loading state lasts the full
        // 2700 ms.
        if (AdManager.getInstance().isRewardedReady()) {
            view.dismissLoading();
        } else {
            view.showLoading();
            view.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The delayed task can run after dismiss, and the isShowing check skips the
                    // view then.
                    if (isShowing()) {
                        view.dismissLoading();
                    }
                }
            }, 2700l);
        }
    }
}
