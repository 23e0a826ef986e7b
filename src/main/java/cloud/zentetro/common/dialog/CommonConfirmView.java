/*
 * Builds the body of the confirm dialog: it inflates layout_confirm_view, looks up the title,
 * message and button widgets once, and wires the three buttons to notify methods. Each notify
 * method first removes all child views and then calls the listener, if any. The text setters both
 * fill a widget and make it visible, in String and string-resource forms; they rely on initUI
 * having run, which every constructor ensures through init.
 */
package cloud.zentetro.common.dialog;

import app.R;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public class CommonConfirmView extends RelativeLayout {

    /**
     * Cast from the constructor's context, so the view can only be built with an Activity; any
     * other Context fails the cast in init.
     */
    private Activity mActivity;
    private LayoutInflater mInflater;
    private View mRootView;

    // 标题
    private TextView mTitleTv;

    // 显示消息
    private TextView mMsgTv;

    // 确认按钮
    private TextView mPositiveBtn;

    // 取消按钮
    private View mNegativeView;

    // 取消按钮
    private TextView mNegativeBtn;

    // 中性按钮
    private View mNeutralView;

    // 中性按钮
    private TextView mNeutralBtn;

    // 对话框监听
    private CommonConfirmDialog.CommonConfirmListener mListener = null;

    public void setListener(CommonConfirmDialog.CommonConfirmListener listener) {
        mListener = listener;
    }

    public CommonConfirmView(Context context) {
        super(context);
        init(context);
    }

    public CommonConfirmView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonConfirmView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mActivity);
        // With a null parent, the root's own layout_ attributes in the XML are not applied;
        // addView then attaches it with default layout parameters.
        mRootView = mInflater.inflate(R.layout.layout_confirm_view, null, false);
        addView(mRootView);
        initUI();
    }

    private void initUI() {
        mTitleTv = mRootView.findViewById(R.id.title_tv);
        mMsgTv = mRootView.findViewById(R.id.msg_tv);
        mPositiveBtn = mRootView.findViewById(R.id.positive_tv);
        // Clicks that come before setListener still clear the view, since the notify methods
        // remove children before checking for a listener.
        mPositiveBtn.setOnClickListener(v -> notifyPositive());
        mNegativeView = mRootView.findViewById(R.id.negative_mrl);
        mNegativeBtn = mRootView.findViewById(R.id.negative_tv);
        mNegativeBtn.setOnClickListener(v -> notifyNegative());
        mNeutralView = mRootView.findViewById(R.id.neutral_mrl);
        mNeutralBtn = mRootView.findViewById(R.id.neutral_tv);
        mNeutralBtn.setOnClickListener(v -> notifyNeutral());
    }

    /**
     * Clears the view before calling back, so the listener runs with this layout already emptied;
     * under CommonConfirmDialog the wrapper then dismisses the dialog.
     */
    private void notifyNegative() {
        removeAllViews();
        if (mListener != null) {
            mListener.onNegative();
        }
    }

    private void notifyNeutral() {
        removeAllViews();
        if (mListener != null) {
            mListener.onNeutral();
        }
    }

    private void notifyPositive() {
        removeAllViews();
        if (mListener != null) {
            mListener.onPositive();
        }
    }

    public void setMsgTvText(String msg) {
        mMsgTv.setText(msg);
        mMsgTv.setVisibility(View.VISIBLE);
    }

    /**
     * Also reveals the negative_mrl view, not just the text; the neutral setter does the same with
     * neutral_mrl, while the positive button has no such view.
     */
    public void setNegativeBtnText(@StringRes int negativeRes) {
        mNegativeBtn.setText(negativeRes);
        mNegativeBtn.setVisibility(View.VISIBLE);
        mNegativeView.setVisibility(View.VISIBLE);
    }

    public void setNeutralBtnText(@StringRes int neutralRes) {
        mNeutralBtn.setText(neutralRes);
        mNeutralBtn.setVisibility(View.VISIBLE);
        mNeutralView.setVisibility(View.VISIBLE);
    }

    public void setPositiveBtnText(@StringRes int positiveRes) {
        mPositiveBtn.setText(positiveRes);
        mPositiveBtn.setVisibility(VISIBLE);
    }

    /**
     * Takes a string resource id; CommonConfirmDialog uses the String overload below instead.
     */
    public void setTitleTv(@StringRes int changeSupportRes) {
        mTitleTv.setText(changeSupportRes);
        mTitleTv.setVisibility(VISIBLE);
    }

    /**
     * Resource-id counterpart of the String setMsgTvText; both leave the message visible.
     */
    public void setMsgTvText(@StringRes int msg) {
        mMsgTv.setText(msg);
        mMsgTv.setVisibility(VISIBLE);
    }

    public void setPositiveBtnText(String msg) {
        mPositiveBtn.setText(msg);
        mPositiveBtn.setVisibility(VISIBLE);
    }

    public void setTitleTv(String changeSupport) {
        mTitleTv.setText(changeSupport);
        mTitleTv.setVisibility(VISIBLE);
    }
}
