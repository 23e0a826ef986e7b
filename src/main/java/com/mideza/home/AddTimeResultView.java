/*
 * Builds a RelativeLayout that inflates layout_add_time_result and offers setters for its title,
 * message and two actions. Taps on the positive text and on the negative container go through
 * notifyPositive and notifyNegative to one optional CommonConfirmListener. Each setter, in both
 * its String and @StringRes int form, writes the text and sets that widget to VISIBLE. Until a
 * setter is called, each widget keeps the visibility its layout gives it. showLoading and
 * dismissLoading undo each other, and updateNegativeDone restyles the negative action as done.
 */
package com.mideza.home;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cloud.zentetro.base.widget.LoadingCircleView;
import cloud.zentetro.common.dialog.CommonConfirmDialog;

import com.mideza.vpnmaster.R;

public class AddTimeResultView extends RelativeLayout {
    private Activity mActivity;
    private LayoutInflater mInflater;
    private View mRootView;

    private TextView mTitleTv;
    private TextView mMsgTv;
    private TextView mPositiveBtn;
    private TextView mNegativeBtn;
    private ImageView mNegativeIv;
    private View mNegativeView;

    private LoadingCircleView mLoadingView;

    private CommonConfirmDialog.CommonConfirmListener mListener = null;
    private View mTopView;
    private ImageView mLeftIV;



    public AddTimeResultView(Context context) {
        super(context);
        init(context);
    }

    public AddTimeResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddTimeResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mActivity);
        // Inflated with no parent and then added as a child, so this RelativeLayout wraps the
        // inflated layout root.
        mRootView = mInflater.inflate(R.layout.layout_add_time_result,null,false);
        this.addView(mRootView);
        initUI();
    }

    private void initUI() {
        mTitleTv = mRootView.findViewById(R.id.title_tv);
        mMsgTv = mRootView.findViewById(R.id.msg_tv);
        mTopView = mRootView.findViewById(R.id.congratulations_iv);
        mLeftIV = mRootView.findViewById(R.id.left_iv);

        mPositiveBtn = mRootView.findViewById(R.id.positive_tv);
        // The positive listener sits on the text view positive_tv. The negative listener below
        // sits on the container negative_rl rather than on negative_tv.
        mPositiveBtn.setOnClickListener(v -> notifyPositive());

        mNegativeView = mRootView.findViewById(R.id.negative_rl);
        mNegativeBtn = mRootView.findViewById(R.id.negative_tv);
        mNegativeIv = mRootView.findViewById(R.id.negative_iv);

        mNegativeView.setOnClickListener(v -> notifyNegative());
        mLoadingView = mRootView.findViewById(R.id.loading_view);
    }

    private void notifyNegative() {
        if (null != mListener) {
            mListener.onNegative();
        }
    }

    private void notifyPositive() {
        if (null != mListener) {
            mListener.onPositive();
        }
    }

    /**
     * Reverses showLoading: it shows the message, stops and hides the spinner and re-enables both
     * actions. AddTimeResultDialog.dismiss calls it even when loading never started.
     */
    public void dismissLoading(){
        mMsgTv.setVisibility(VISIBLE);
        mLoadingView.stopAnimation();
        mLoadingView.setVisibility(GONE);

        mPositiveBtn.setEnabled(true);
        mNegativeView.setEnabled(true);
    }

    public ImageView getLeftIV() {
        return mLeftIV;
    }

    public View getTopView() {
        return mTopView;
    }

    public void setListener(CommonConfirmDialog.CommonConfirmListener listener) {
        this.mListener = listener;
    }

    public void setMsgTvText(String msg_tv_text) {
        mMsgTv.setText(msg_tv_text);
        mMsgTv.setVisibility(VISIBLE);
    }

    public void setNegativeBtnText(String negative_btn_text) {
        mNegativeBtn.setText(negative_btn_text);
        mNegativeBtn.setVisibility(VISIBLE);
    }

    public void setPositiveBtnText(@StringRes int positiveText) {
        mPositiveBtn.setText(positiveText);
        mPositiveBtn.setVisibility(VISIBLE);
    }

    public void setTitleTv(@StringRes int titleTv) {
        mTitleTv.setText(titleTv);
        mTitleTv.setVisibility(VISIBLE);
    }

    /**
     * Hides the message behind the spinner and disables both actions, so taps do not reach the
     * listener until dismissLoading runs.
     */
    public void showLoading(){
        mMsgTv.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
        mLoadingView.start();

        mPositiveBtn.setEnabled(false);
        mNegativeView.setEnabled(false);
    }

    /**
     * Unlike the setters, this does not touch visibility. A title or message that is still hidden
     * gets the new text but stays hidden.
     */
    public void updateNegativeDone( String title, String msg) {
        mTitleTv.setText(title);
        mMsgTv.setText(msg);
        mNegativeView.setBackgroundResource(R.drawable.shape_btn_bg_green_light);
        mNegativeIv.setImageResource(R.mipmap.ic_ok);
    }

    public void setMsgTvText(@StringRes int msgText) {
        mMsgTv.setText(msgText);
        mMsgTv.setVisibility(VISIBLE);
    }

    public void setPositiveBtnText(String positiveText) {
        mPositiveBtn.setText(positiveText);
        mPositiveBtn.setVisibility(VISIBLE);
    }

    public void setTitleTv(String titleTv) {
        mTitleTv.setText(titleTv);
        mTitleTv.setVisibility(VISIBLE);
    }

    /**
     * Takes the same path as a tap on the positive text; the v argument is not read.
     */
    public static void onPositiveClick(AddTimeResultView view, View v) {
        view.notifyPositive();
    }

    /**
     * Takes the same path as a tap on the negative container; v is ignored.
     */
    public static void onNegativeClick(AddTimeResultView view, View v) {
        view.notifyNegative();
    }
}
