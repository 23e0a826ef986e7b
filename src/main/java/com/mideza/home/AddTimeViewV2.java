/*
 * Custom content for the add-time dialog: it inflates layout_add_time_2 into this RelativeLayout,
 * looks up the title, message, positive button and negative row, and forwards clicks to a
 * CommonDialogListener. Each text setter also makes its view visible. showLoading hides the
 * message and disables the negative row, and dismissLoading shows and enables them again. The
 * context passed to any constructor must be an Activity, because init casts it.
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

import cloud.zentetro.common.dialog.CommonDialog.CommonDialogListener;

import com.mideza.vpnmaster.R;

public class AddTimeViewV2 extends RelativeLayout {

    private Activity mActivity;

    private CommonDialogListener mListener = null;

    private LayoutInflater mInflater;

    private View mRootView;

    private TextView mTitleTv;

    private TextView mMsgTv;

    private TextView mPositiveBtn;

    private View mNegativeView;

    private TextView mNegativeBtn;

    private ImageView mNegativeIv;

    public AddTimeViewV2(Context context) {
        super(context);
        init(context);
    }

    public AddTimeViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddTimeViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A context that is not an Activity throws ClassCastException here.
        mActivity = ((Activity)context);
        mInflater = LayoutInflater.from(mActivity);
        // Inflated without a parent, so the root's XML layout parameters are dropped and addView
        // supplies default ones.
        mRootView = mInflater.inflate(R.layout.layout_add_time_2, null, false);
        addView(mRootView);
        initUI();
    }

    private void initUI() {
        mTitleTv = (TextView) mRootView.findViewById(R.id.title_tv);
        mMsgTv = (TextView) mRootView.findViewById(R.id.msg_tv);
        mPositiveBtn = (TextView) mRootView.findViewById(R.id.positive_tv);
        // The positive button has no loading gate and stays clickable while loading.
        mPositiveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                positiveClicked(v);
            }
        });
        mNegativeView = mRootView.findViewById(R.id.negative_rl);
        mNegativeBtn = (TextView) mRootView.findViewById(R.id.negative_tv);
        mNegativeIv = (ImageView) mRootView.findViewById(R.id.negative_iv);
        // The listener sits on the whole negative row, not just its text, so the setEnabled(false)
        // in showLoading stops negative clicks from firing.
        mNegativeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                negativeClicked(v);
            }
        });
    }

    private void positiveClicked(View v) {
        notifyPositive();
    }

    private void negativeClicked(View v) {
        notifyNegative();
    }

    /**
     * Nothing happens when no listener is set; the same holds for notifyPositive.
     */
    private void notifyNegative() {
        if (mListener != null) {
            mListener.onNegative();
        }
    }

    private void notifyPositive() {
        if (mListener != null) {
            mListener.onPositive();
        }
    }

    /**
     * Undoes showLoading; the message view becomes visible even if no text was ever set.
     */
    public void dismissLoading() {
        mMsgTv.setVisibility(View.VISIBLE);
        mNegativeView.setEnabled(true);
    }

    public void setListener(CommonDialogListener mListener) {
        this.mListener = mListener;
    }

    public void setMsgTvText(String msg) {
        mMsgTv.setText(msg);
        mMsgTv.setVisibility(View.VISIBLE);
    }

    public void updateNegativeDone(String negativeText, String positiveText) {
    }

    public void setNegativeBtnText(String text) {
        mNegativeBtn.setText(text);
        mNegativeBtn.setVisibility(View.VISIBLE);
    }

    public void setPositiveBtnText(@StringRes int resId) {
        mPositiveBtn.setText(resId);
        mPositiveBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The resource-id overloads here and the String overloads below behave alike: set the text,
     * then show the view.
     */
    public void setTitleTv(@StringRes int resId) {
        mTitleTv.setText(resId);
        mTitleTv.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        mMsgTv.setVisibility(View.GONE);
        mNegativeView.setEnabled(false);
    }

    public void setMsgTvText(@StringRes int resId) {
        mMsgTv.setText(resId);
        mMsgTv.setVisibility(View.VISIBLE);
    }

    public void setPositiveBtnText(String text) {
        mPositiveBtn.setText(text);
        mPositiveBtn.setVisibility(View.VISIBLE);
    }

    public void setTitleTv(String text) {
        mTitleTv.setText(text);
        mTitleTv.setVisibility(View.VISIBLE);
    }

    /**
     * Static entry points used by ViewPositiveClickListener and ViewNegativeClickListener to reach
     * the private click handlers.
     */
    public static void onPositiveClick(AddTimeViewV2 view, View v) {
        view.positiveClicked(v);
    }

    public static void onNegativeClick(AddTimeViewV2 view, View v) {
        view.negativeClicked(v);
    }
}
