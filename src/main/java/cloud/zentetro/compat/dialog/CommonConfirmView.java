/*
 * A confirm panel that inflates a layout holding a title, a message, an ad container, up to three
 * buttons and a loading spinner. It forwards button clicks to a CommonConfirmListener. Each setter
 * fills in a text and makes that element visible. A click on any button first removes all child
 * views, then calls the matching listener method if one is set. The context passed in must be an
 * Activity.
 */
package cloud.zentetro.compat.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mideza.vpnmaster.R;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cloud.zentetro.base.widget.LoadingCircleView;
import cloud.zentetro.common.dialog.CommonConfirmDialog;

public class CommonConfirmView extends RelativeLayout {


    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * Null until setListener is called. Clicks with no listener still clear the panel.
     */
    private CommonConfirmDialog.CommonConfirmListener mListener = null;
    private TextView mNegativeBtn;
    private TextView mPositiveBtn;
    private TextView mTitleTv;
    private TextView mMsgTv;
    private View mRootView;
    private ViewGroup mAdContainer;

    private View mNeutralView;
    private TextView mNeutralBtn;
    private LoadingCircleView mLoadingView;
    private View mNegativeView;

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
        // Throws ClassCastException for a context that is not an Activity, such as an application
        // context.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mActivity);
        // Inflated without a parent, then added as this layout's only child.
        mRootView = mInflater.inflate(R.layout.layout_confirm_view_2, null, false);
        addView(mRootView);
        initUI();
    }

    private void initUI() {
        mTitleTv = mRootView.findViewById(R.id.title_tv);
        mMsgTv = mRootView.findViewById(R.id.msg_tv);
        mAdContainer = mRootView.findViewById(R.id.fl_native_ad_container);

        mPositiveBtn = mRootView.findViewById(R.id.positive_tv);
        mPositiveBtn.setOnClickListener(v -> notifyPositive());

        mNegativeView = mRootView.findViewById(R.id.negative_mrl);
        mNegativeBtn = mRootView.findViewById(R.id.negative_tv);
        mNegativeBtn.setOnClickListener(v -> notifyNegative());

        mNeutralView = mRootView.findViewById(R.id.neutral_mrl);
        mNeutralBtn = mRootView.findViewById(R.id.neutral_tv);
        mNeutralBtn.setOnClickListener(v -> notifyNeutral());

        mLoadingView = mRootView.findViewById(R.id.loading_view);
    }

    private void notifyNegative() {
        // Children are removed before the listener runs, so the panel is empty from here on.
        // Setters called later change views that are no longer attached.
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

    /**
     * Stays valid after a click clears the panel, but it is then no longer attached to this view.
     */
    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    public void setListener(CommonConfirmDialog.CommonConfirmListener listener) {
        this.mListener = listener;
    }

    public void setMsgTvText(String msg) {
        mMsgTv.setText(msg);
        mMsgTv.setVisibility(VISIBLE);
    }

    public void setMsgTvText(@StringRes int msg) {
        mMsgTv.setText(msg);
        mMsgTv.setVisibility(VISIBLE);
    }

    public void setNegativeBtnText(@StringRes int text) {
        mNegativeBtn.setText(text);
        mNegativeBtn.setVisibility(VISIBLE);
        // Shows both the button text and the view around it. The positive button has no such
        // wrapper.
        mNegativeView.setVisibility(VISIBLE);
    }

    public void setNeutralBtnText(@StringRes int text) {
        mNeutralBtn.setText(text);
        mNeutralBtn.setVisibility(VISIBLE);
        mNeutralView.setVisibility(VISIBLE);
    }

    public void setPositiveBtnText(@StringRes int text) {
        mPositiveBtn.setText(text);
        mPositiveBtn.setVisibility(VISIBLE);
    }

    public void setPositiveBtnText(String text) {
        mPositiveBtn.setText(text);
        mPositiveBtn.setVisibility(VISIBLE);
    }

    public void setTitleTv(String title) {
        mTitleTv.setText(title);
        mTitleTv.setVisibility(VISIBLE);
    }

    public void setTitleTv(@StringRes int title) {
        mTitleTv.setText(title);
        mTitleTv.setVisibility(VISIBLE);
    }

    public void updateLoading(boolean loading) {
        // findViewById returns null when the layout has no loading_view, and loading updates are
        // then ignored.
        if (mLoadingView == null) {
            return;
        }
        if (loading) {
            mLoadingView.setVisibility(VISIBLE);
            // Showing goes with starting and hiding goes with stopping, so this method never
            // leaves the spinner animating while gone.
            mLoadingView.start();

        } else {
            mLoadingView.setVisibility(GONE);
            mLoadingView.stopAnimation();
        }
    }
}
