package cloud.zentetro.compat.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import compatres.ConfigResources;

import b.n0_2;
import b.x0_2;

import cloud.zentetro.base.widget.LoadingCircleView;
import cloud.zentetro.common.dialog.CommonConfirmDialog;

public class CommonConfirmView extends RelativeLayout {


    private Activity mActivity;
    private LayoutInflater mInflater;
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

    public CommonConfirmView(Context context, @n0_2 AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonConfirmView(Context context, @n0_2 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The context must be an Activity, or this cast throws.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mActivity);
        // Inflated without a parent, so the root element's layout_ attributes are not applied.
        // addView() gives it default params.
        mRootView = mInflater.inflate(ConfigResources.layout.layout_confirm_view_2, null, false);
        addView(mRootView);
        initUI();
    }

    private void initUI() {
        mTitleTv = mRootView.findViewById(ConfigResources.id.title_tv);
        mMsgTv = mRootView.findViewById(ConfigResources.id.msg_tv);
        mAdContainer = mRootView.findViewById(ConfigResources.id.fl_native_ad_container);

        mPositiveBtn = mRootView.findViewById(ConfigResources.id.positive_tv);
        mPositiveBtn.setOnClickListener(v -> notifyPositive());

        mNegativeView = mRootView.findViewById(ConfigResources.id.negative_mrl);
        mNegativeBtn = mRootView.findViewById(ConfigResources.id.negative_tv);
        mNegativeBtn.setOnClickListener(v -> notifyNegative());

        mNeutralView = mRootView.findViewById(ConfigResources.id.neutral_mrl);
        mNeutralBtn = mRootView.findViewById(ConfigResources.id.neutral_tv);
        mNeutralBtn.setOnClickListener(v -> notifyNeutral());

        mLoadingView = mRootView.findViewById(ConfigResources.id.loading_view);
    }

    /**
     * Children are removed before the listener runs, so the buttons are gone after the first tap
     * and cannot fire twice.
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

    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    public void setListener(CommonConfirmDialog.CommonConfirmListener listener) {
        this.mListener = listener;
    }

    /**
     * Each setter also makes its view visible. Elements that are never set keep whatever
     * visibility the layout gives them.
     */
    public void setMsgTvText(String msg) {
        mMsgTv.setText(msg);
        mMsgTv.setVisibility(VISIBLE);
    }

    public void setMsgTvText(@x0_2 int msg) {
        mMsgTv.setText(msg);
        mMsgTv.setVisibility(VISIBLE);
    }

    /**
     * The negative and neutral buttons sit inside wrapper views, so the wrapper is shown as well.
     */
    public void setNegativeBtnText(@x0_2 int text) {
        mNegativeBtn.setText(text);
        mNegativeBtn.setVisibility(VISIBLE);
        mNegativeView.setVisibility(VISIBLE);
    }

    public void setNeutralBtnText(@x0_2 int text) {
        mNeutralBtn.setText(text);
        mNeutralBtn.setVisibility(VISIBLE);
        mNeutralView.setVisibility(VISIBLE);
    }

    public void setPositiveBtnText(@x0_2 int text) {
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

    public void setTitleTv(@x0_2 int title) {
        mTitleTv.setText(title);
        mTitleTv.setVisibility(VISIBLE);
    }

    public void updateLoading(boolean loading) {
        // findViewById() gives null when the layout has no loading_view. Loading calls are then
        // ignored.
        if (mLoadingView == null) {
            return;
        }
        if (loading) {
            mLoadingView.setVisibility(VISIBLE);
            mLoadingView.start();

        } else {
            mLoadingView.setVisibility(GONE);
            mLoadingView.stopAnimation();
        }
    }
}
