/*
 * Builds a RelativeLayout that inflates layout_add_time_reward and offers setters for its title,
 * message and two actions. The positive text and the negative container each send taps through a
 * notify method to one optional CommonConfirmListener. Every setter, with String and @StringRes
 * int overloads, writes the text and then makes that widget VISIBLE. showLoading swaps the message
 * for a spinner and disables both actions; dismissLoading restores them. updateNegativeDone marks
 * the negative action as done with a green background and an ok icon.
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

public class AddTimeRewardView extends RelativeLayout {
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


    public AddTimeRewardView(Context context) {
        super(context);
        init(context);
    }

    public AddTimeRewardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddTimeRewardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Only an Activity context works here; any other Context makes the cast throw
        // ClassCastException.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mActivity);
        // Inflated without a parent, then added to this layout, so this view wraps the inflated
        // root.
        mRootView = mInflater.inflate(R.layout.layout_add_time_reward,null,false);
        this.addView(mRootView);
        initUI();
    }

    private void initUI() {
        mTitleTv = mRootView.findViewById(R.id.title_tv);
        mMsgTv = mRootView.findViewById(R.id.msg_tv);
        mPositiveBtn = mRootView.findViewById(R.id.positive_tv);
        mPositiveBtn.setOnClickListener(v -> notifyPositive());

        mNegativeView = mRootView.findViewById(R.id.negative_rl);
        mNegativeBtn = mRootView.findViewById(R.id.negative_tv);
        mNegativeIv = mRootView.findViewById(R.id.negative_iv);

        // Clicks are taken on the negative_rl container, not on the negative_tv text inside the
        // layout.
        mNegativeView.setOnClickListener(v -> notifyNegative());
        mLoadingView = mRootView.findViewById(R.id.loading_view);
    }

    /**
     * A null listener makes both notify methods do nothing, so taps before setListener are
     * dropped.
     */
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
     * Undoes showLoading step by step: message visible, spinner stopped and gone, and both actions
     * enabled again.
     */
    public void dismissLoading(){
        mMsgTv.setVisibility(VISIBLE);
        mLoadingView.stopAnimation();
        mLoadingView.setVisibility(GONE);

        mPositiveBtn.setEnabled(true);
        mNegativeView.setEnabled(true);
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
     * While loading, both actions are disabled, so no tap reaches the listener until
     * dismissLoading is called.
     */
    public void showLoading(){
        mMsgTv.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
        mLoadingView.start();

        mPositiveBtn.setEnabled(false);
        mNegativeView.setEnabled(false);
    }

    /**
     * Only text, background and icon change. Visibility stays as it was, so a title or message
     * that is still hidden keeps its hidden state.
     */
    public void updateNegativeDone(String title, String msg) {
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
     * Goes to the same notifyPositive as a tap on the positive text; v is unused.
     */
    public static void onPositiveClick(AddTimeRewardView view, View v) {
        view.notifyPositive();
    }

    /**
     * Goes to the same notifyNegative as a tap on the negative container; v is unused.
     */
    public static void onNegativeClick(AddTimeRewardView view, View v) {
        view.notifyNegative();
    }
}
