/*
 * Builds a panel by inflating layout_unblock_server into itself: a tap-to-connect button, a close
 * control, a region flag and two subscription rows, each with a spinner. Clicks go to a
 * CommonConfirmListener. Connect and close first remove the whole inflated content and then call
 * onPositive or onNegative. Each subscription row passes the clicked view, whose tag holds the
 * plan sku set by setSubsDetail1 or setSubsDetail2. Callers then move the panel through its states
 * with the public setters: setAdLoading starts the connect spinner, setTapConnectEnable ends it,
 * setSubsLoading toggles the row spinners, and setSubsDisable marks both plans not for sale.
 */
package com.free.iab.vip.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cloud.zentetro.base.widget.LoadingCircleView;
import cloud.zentetro.common.core.bean.ServerGroup;
import cloud.zentetro.common.dialog.CommonConfirmDialog;

import com.mideza.vpnmaster.R;
import com.free.iab.vip.ui.VipPlan;

import app.flags.CountryFlagLoader;

public class UnblockServerView extends RelativeLayout {

    /**
     * The constructor's context must be an Activity, because init casts it and fails with
     * ClassCastException otherwise; it is also used to load country flags.
     */
    private Activity mActivity;

    private LayoutInflater mInflater;
    private View mRootView;

    private View mConnectLayout;
    private TextView mTapConnectTv1;
    private TextView mTapConnectTv2;

    private View mCloseV;
    private ImageView mRegionFlagIv;
    private View mSelectRegionLayout;

    private View mSubsLayout1;
    private View mSubsLayout2;

    private TextView mSubsTitleTv1;
    private TextView mSubsTitleTv2;

    private TextView mSubsDetailTv1;
    private TextView mSubsDetailTv2;

    private TextView mSubsSubdetailTv1;
    private TextView mSubsSubdetailTv2;

    private LoadingCircleView mLoading1;
    private LoadingCircleView mLoading2;
    private LoadingCircleView mLoading3;

    /**
     * Stays null until setListener is called; every notify method checks it, so clicks before that
     * only have their local effect.
     */
    private CommonConfirmDialog.CommonConfirmListener mListener = null;

    public UnblockServerView(Context context) {
        super(context);
        init(context);
    }

    public UnblockServerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UnblockServerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        mActivity = (Activity) context;

        mInflater = LayoutInflater.from(mActivity);
        // With a null parent, the root's XML layout_ attributes are not applied; addView then
        // gives it this layout's default parameters.
        mRootView = mInflater.inflate(R.layout.layout_unblock_server, null, false);

        addView(mRootView);

        initUI();
    }

    private void initUI() {

        mConnectLayout = mRootView.findViewById(R.id.tap_to_connect_rl);
        // Connect starts disabled and stays so until setTapConnectEnable(true) runs.
        mConnectLayout.setEnabled(false);
        mConnectLayout.setOnClickListener(v -> {
            notifyPositive();
        });

        mTapConnectTv1 = (TextView) mRootView.findViewById(R.id.tap_text_tv_1);
        mTapConnectTv2 = (TextView) mRootView.findViewById(R.id.tap_text_tv_2);

        mCloseV = mRootView.findViewById(R.id.close_iv);
        mCloseV.setOnClickListener(v -> {
            notifyNegative();
        });

        mRegionFlagIv = (ImageView) mRootView.findViewById(R.id.region_flag_iv);
        mSelectRegionLayout = mRootView.findViewById(R.id.select_region_mrl);

        mSubsLayout1 = mRootView.findViewById(R.id.subs_rl_1);
        // Both rows forward the clicked view itself, so the listener can tell the plans apart by
        // the sku stored in the view's tag.
        mSubsLayout1.setOnClickListener(v -> {
            notifyClick(v);
        });
        mSubsLayout2 = mRootView.findViewById(R.id.subs_rl_2);
        mSubsLayout2.setOnClickListener(v -> {
            notifyClick(v);
        });

        mSubsTitleTv1 = (TextView) mRootView.findViewById(R.id.subs_title_tv_1);
        mSubsTitleTv2 = (TextView) mRootView.findViewById(R.id.subs_title_tv_2);

        mSubsDetailTv1 = (TextView) mRootView.findViewById(R.id.subs_detail_tv_1);
        mSubsDetailTv2 = (TextView) mRootView.findViewById(R.id.subs_detail_tv_2);

        mSubsSubdetailTv1 = (TextView) mRootView.findViewById(R.id.subs_subdetail_tv_1);
        // Sub-details start visible. setSubsLoading(true) hides them, and setSubsLoading(false)
        // does not show them again; only setTVText with non-empty text or setSubsDisable does.
        mSubsSubdetailTv1.setVisibility(VISIBLE);
        mSubsSubdetailTv2 = (TextView) mRootView.findViewById(R.id.subs_subdetail_tv_2);
        mSubsSubdetailTv2.setVisibility(VISIBLE);

        mLoading1 = (LoadingCircleView) mRootView.findViewById(R.id.loading_1);
        // All three spinners start hidden; only the two row spinners are tinted with the secondary
        // text colour.
        mLoading1.setVisibility(GONE);
        mLoading2 = (LoadingCircleView) mRootView.findViewById(R.id.loading_2);
        mLoading2.setBarColor(getResources().getColor(R.color.textColorSecondary));
        mLoading2.setVisibility(GONE);
        mLoading3 = (LoadingCircleView) mRootView.findViewById(R.id.loading_3);
        mLoading3.setBarColor(getResources().getColor(R.color.textColorSecondary));
        mLoading3.setVisibility(GONE);
    }

    private void notifyClick(View v) {
        if (mListener != null) {
            mListener.onClick(v);
        }
    }

    /**
     * The panel is emptied before the listener runs. The fields still point at the detached child
     * views, so later setter calls update views that are no longer shown.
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

    public void setListener(CommonConfirmDialog.CommonConfirmListener listener) {
        mListener = listener;
    }

    /**
     * A null server hides the region area and stops the connect spinner. Otherwise the region area
     * is shown and the flag comes from the group's country code.
     */
    public void setServerCountry(ServerGroup server) {
        if (server == null) {
            mSelectRegionLayout.setVisibility(GONE);
            if (mLoading1 != null) {
                mLoading1.setVisibility(GONE);
                mLoading1.stopAnimation();
            }
            return;
        }
        if (mSelectRegionLayout != null) {
            mSelectRegionLayout.setVisibility(VISIBLE);
        }
        Bitmap flag = CountryFlagLoader.getInstance(mActivity).getFlag(server.getCountryCode());
        if (mRegionFlagIv != null) {
            mRegionFlagIv.setImageBitmap(flag);
        }
    }

    /**
     * Null or empty text hides the view instead of showing a blank line; for example a plan whose
     * subPrice is "" hides its sub-detail row.
     */
    private void setTVText(TextView tv, String text) {
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(GONE);
        } else {
            tv.setText(text);
            tv.setVisibility(VISIBLE);
        }
    }

    /**
     * The plan must not be null. Storing the sku as the row's tag is what lets the notifyClick
     * listener read it back through getTag().
     */
    public void setSubsDetail1(VipPlan plan) {
        mSubsLayout1.setTag(plan.sku);
        setTVText(mSubsTitleTv1, plan.title);
        setTVText(mSubsDetailTv1, plan.price);
        setTVText(mSubsSubdetailTv1, plan.subPrice);
    }

    public void setSubsDetail2(VipPlan plan) {
        mSubsLayout2.setTag(plan.sku);
        setTVText(mSubsTitleTv2, plan.title);
        setTVText(mSubsDetailTv2, plan.price);
        setTVText(mSubsSubdetailTv2, plan.subPrice);
    }

    /**
     * This call also ends the connect spinner started by setAdLoading. With false, the button is
     * disabled, gets the disabled background and the load-failed text, and its second line is
     * hidden.
     */
    public void setTapConnectEnable(boolean enable) {
        if (mLoading1 != null) {
            mLoading1.setVisibility(GONE);
            mLoading1.stopAnimation();
        }
        if (mConnectLayout != null) {
            mConnectLayout.setEnabled(enable);
            mConnectLayout.setBackground(enable ?
                    getResources().getDrawable(R.drawable.shape_btn_bg_gold_light) :
                    getResources().getDrawable(R.drawable.shape_disable_btn_bg));
        }
        if (mTapConnectTv1 != null) {
            mTapConnectTv1.setText(enable ?
                    R.string.tap_to_free_connect :
                    R.string.load_failed_try_it_later);
        }
        if (mTapConnectTv2 != null) {
            mTapConnectTv2.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    /**
     * The spinner keeps running until setTapConnectEnable or setServerCountry(null) stops it.
     */
    public void setAdLoading() {
        if (mLoading1 != null) {
            mLoading1.setVisibility(VISIBLE);
            mLoading1.start();
        }
    }

    /**
     * While loading, both rows are disabled and their price lines hidden behind spinners.
     * Finishing restores only the detail lines, not the sub-detail lines.
     */
    public void setSubsLoading(boolean loading) {
        if (loading) {
            mSubsLayout1.setEnabled(false);
            mSubsLayout2.setEnabled(false);
            mLoading2.setVisibility(VISIBLE);
            mLoading2.start();
            mLoading3.setVisibility(VISIBLE);
            mLoading3.start();

            mSubsDetailTv1.setVisibility(View.GONE);
            mSubsDetailTv2.setVisibility(View.GONE);
            mSubsSubdetailTv1.setVisibility(View.GONE);
            mSubsSubdetailTv2.setVisibility(View.GONE);
        } else {
            mSubsLayout1.setEnabled(true);
            mSubsLayout2.setEnabled(true);
            mLoading2.setVisibility(GONE);
            mLoading2.stopAnimation();
            mLoading3.setVisibility(GONE);
            mLoading3.stopAnimation();

            mSubsDetailTv1.setVisibility(View.VISIBLE);
            mSubsDetailTv2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The rows are disabled and both price lines are replaced with fixed messages; the titles stay
     * as set. Because those strings are non-empty, setTVText also makes the lines visible, even
     * after setSubsLoading(true) has hidden them.
     */
    public void setSubsDisable() {
        mSubsLayout1.setEnabled(false);
        mSubsLayout2.setEnabled(false);

        setTVText(mSubsDetailTv1, getContext().getString(R.string.not_for_sale));
        setTVText(mSubsDetailTv2, getContext().getString(R.string.not_for_sale));
        setTVText(mSubsSubdetailTv1, getContext().getString(R.string.make_sure_play_store_is_active));
        setTVText(mSubsSubdetailTv2, getContext().getString(R.string.make_sure_play_store_is_active));
    }
}
