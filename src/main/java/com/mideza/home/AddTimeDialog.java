/*
 * Non-cancelable dialog that shows an AddTimeViewV2 and relays its button clicks to a
 * CommonDialogListener. The setters only store text; onCreate builds the view and applies each
 * value that was set, so they must be called before the dialog is first shown. After that,
 * updateMessage and updateNegativeResult reach the view directly, but only while the dialog is
 * showing.
 */
package com.mideza.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.NonNull;

import cloud.zentetro.common.app.BaseDialog;
import cloud.zentetro.common.dialog.CommonDialog.CommonDialogListener;
import cloud.zentetro.common.dialog.DialogCallback;

import com.mideza.vpnmaster.R;

public class AddTimeDialog extends BaseDialog {

    private AppCompatActivity activity;

    private AddTimeViewV2 view;

    private String message;

    private String negativeText;

    private int positiveTextRes;

    private String title;

    private CommonDialogListener listener;

    public AddTimeDialog(@NonNull AppCompatActivity context) {
        this(context, R.style.RatingDialog);
    }

    public AddTimeDialog(@NonNull AppCompatActivity context, int themeResId) {
        super(context, themeResId);
        setActivity(context);
    }

    private void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * view exists only after onCreate, so dismiss expects the dialog to have been shown; it resets
     * the loading state and empties the view before closing.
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

    /**
     * Overloads the platform setTitle with a String parameter and only stores the text, which
     * onCreate puts into the view's title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void updateMessage(String msg) {
        if (isShowing()) {
            view.setMsgTvText(msg);
        }
    }

    public void updateNegativeResult(String negativeText, String positiveText) {
        if (isShowing()) {
            view.updateNegativeDone(negativeText, positiveText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = new AddTimeViewV2(activity);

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

        // Back presses and outside touches do not close it; only dismiss does.
        setCancelable(false);
    }
}
