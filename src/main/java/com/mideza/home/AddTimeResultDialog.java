/*
 * Shows a dialog that cannot be cancelled, whose content is an AddTimeResultView built in
 * onCreate. Callers set its texts, the top-view visibility and the left icon before showing it.
 * Taps on the view go to the CommonConfirmListener set here, if there is one. The setters only
 * take effect if they are called before the dialog is first shown, because onCreate reads the
 * fields once. updateNegativeDone can change the texts later, while the dialog is showing.
 */
package com.mideza.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.NonNull;

import cloud.zentetro.common.app.SafeDialog;
import cloud.zentetro.common.dialog.CommonConfirmDialog;
import cloud.zentetro.common.dialog.DialogActionListener;

import com.mideza.vpnmaster.R;

public class AddTimeResultDialog extends SafeDialog {

    private String title;
    private String msg;
    private String positiveText;
    private String negativeText;

    private CommonConfirmDialog.CommonConfirmListener listener;

    private AddTimeResultView resultView;

    /**
     * Passed straight to View.setVisibility on the top view. If it is never set it is 0, which is
     * View.VISIBLE.
     */
    private int topVisibility;

    private int leftIconRes;
    private AppCompatActivity activity;
    public AddTimeResultDialog (@NonNull AppCompatActivity activity) {
        this(activity, R.style.RatingDialog);
    }

    public AddTimeResultDialog(@NonNull AppCompatActivity activity, int themeResId) {
        super(activity, themeResId);
        setActivity(activity);
    }

    private void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        // resultView is still null if the dialog was never shown, so this check skips that case.
        // Otherwise the loading state is stopped and the children are cleared before the dialog
        // closes.
        if (null != resultView) {
            resultView.dismissLoading();
            resultView.removeAllViews();
        }
        super.dismiss();
    }

    public void setLeftIconRes(int leftIconRes) {
        this.leftIconRes = leftIconRes;
    }

    public void setListener(CommonConfirmDialog.CommonConfirmListener listener) {
        this.listener = listener;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopVisibility(int topVisibility) {
        this.topVisibility = topVisibility;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultView = new AddTimeResultView(activity);
        if (null != title) {
            resultView.setTitleTv(title);
        }
        if (null != msg) {
            resultView.setMsgTvText(msg);
        }
        if (null != negativeText) {
            resultView.setNegativeBtnText(negativeText);
        }
        if (null != positiveText) {
            resultView.setPositiveBtnText(positiveText);
        }

        // The dialog's listener field is read at tap time, not when onCreate runs. A listener set
        // after the dialog is shown is therefore still called, and a null listener is skipped.
        resultView.setListener(new DialogActionListener() {
            @Override
            public void onPositive() {
                if (null != AddTimeResultDialog.this.listener) {
                    listener.onPositive();
                }
            }

            @Override
            public void onNegative() {
                if (null != AddTimeResultDialog.this.listener) {
                    listener.onNegative();
                }
            }

        });
        setContentView(resultView);
        // Back presses and outside touches do not close the dialog, so closing it is left to code
        // that calls dismiss or cancel.
        setCancelable(false);
        resultView.getTopView().setVisibility(topVisibility);
        resultView.getLeftIV().setImageResource(leftIconRes);
    }

    public void updateNegativeDone( String title, String msg) {
        // resultView is created in onCreate, which runs when the dialog is first shown. This check
        // keeps the call from reaching a null view, and calls made while the dialog is hidden are
        // dropped.
        if (isShowing()) {
            resultView.updateNegativeDone(title, msg);
        }
    }
}
