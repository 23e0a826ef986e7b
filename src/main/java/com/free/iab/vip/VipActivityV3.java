/*
 * Shows the user's current subscription on a plan screen. onCreate binds three text views, adds a
 * feedback button to the toolbar, creates a SubscriptionViewModel and observes its loading state
 * and subscription list, then asks the shared billing client to connect or refresh. Loading values
 * show or cancel a progress indicator. Each subscription list goes to updateVipInfo, which shows
 * the first purchase's start date and plan when the user is subscribed, and a checking message
 * otherwise.
 */
package com.free.iab.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.NonNull;

import remote.Analytics;

import cloud.zentetro.base.util.ActivityUtils;
import cloud.zentetro.base.util.AppLog;
import cloud.zentetro.base.util.ConnectionUtil;
import cloud.zentetro.common.activity.ToolbarBaseActivity;

import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.data.PurchaseInfo;
import com.free.iab.vip.billing.ui.SubscriptionViewModel;

import app.navigation.NavigationHelper;

import plan.PlanFormatter;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class VipActivityV3 extends ToolbarBaseActivity {

    private SubscriptionViewModel billingViewModel;

    private TextView startTimeView;
    private TextView subsStatusView;
    private TextView subsTitleView;

    private void initToolbar() {
        setTitle(R.string.my_plan);
        setToolBarRightImage1(R.mipmap.ic_feedback, getResources().getColor(R.color.textColorPrimary), 20);
        setOnClickRight1Listener(this::onFeedbackClick);
        showRightIV(true);
        showRightText(false);
    }

    private void bindViews() {
        startTimeView = findViewById(R.id.tv_start_time);
        subsStatusView = findViewById(R.id.tv_subs_status);
        subsTitleView = findViewById(R.id.tv_subs_title_format);
    }

    /**
     * Launches this screen through ActivityUtils from the given context; VipFlow.openVipOrDialog
     * calls it for users who are subscribed or VIP.
     */
    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, VipActivityV3.class);
        ActivityUtils.startActivityFromContext(context, intent);
    }

    private void observeBilling() {
        // These observers are bound to this activity's lifecycle, so updates arrive only while it
        // is active; billingViewModel must already be created by initViewModel.
        billingViewModel.loadingState.observe(this, this::updateLoading);
        billingViewModel.subscriptions.observe(this, this::onVipListChanged);
    }

    private void initViewModel() {
        billingViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(SubscriptionViewModel.class);
    }

    private void updateLoading(Boolean loading) {
        AppLog.debug("loading = " + loading);
        // A null value counts as not loading, so the indicator is cancelled rather than left on
        // screen.
        if (loading != null && loading) {
            showLoading(getString(R.string.common_loading), true);
        } else {
            cancelLoading();
        }
    }

    private void onVipListChanged(List<PurchaseInfo> list) {
        updateVipInfo(list);
    }

    private void onFeedbackClick(View v) {
        NavigationHelper.sendFeedbackWithSubject(this, "VIP Feedback");
    }

    private void refreshBilling() {
        // The billing client is shared through Analytics, not owned by this screen; a client that
        // is not ready is connected, and a ready one is refreshed.
        BillingClientLifecycle billingClientLifecycle = Analytics.getInstance().getBillingClientLifecycle();
        if (!billingClientLifecycle.isReady()) {
            billingClientLifecycle.connect();
        } else {
            billingClientLifecycle.refresh();
        }
    }

    private void showNoVip() {
        subsTitleView.setVisibility(View.VISIBLE);
        subsTitleView.setText(getString(R.string.vip_checking_toast));
        subsStatusView.setVisibility(View.GONE);
        startTimeView.setVisibility(View.GONE);
    }

    private void updateVipInfo(List<PurchaseInfo> list) {
        AppLog.debug("list=" + list);
        // Details appear only when the list is non-empty and ConnectionUtil reports a
        // subscription; if either check fails, showNoVip runs instead.
        if (list != null && !list.isEmpty()) {
            if (ConnectionUtil.isSubscribed()) {
                subsTitleView.setVisibility(View.VISIBLE);
                subsTitleView.setText(getString(R.string.vip_my_plan_1));
                // Only the first purchase is shown; any further entries are ignored.
                PurchaseInfo details = list.get(0);
                // 显示开始时间
                Date startDate = new Date((long) details.startTime);
                // startTime is cast to long and read by Date as epoch milliseconds; the LONG style
                // then formats that date for the device locale.
                DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);
                String startTime = format.format(startDate);
                startTimeView.setVisibility(View.VISIBLE);
                startTimeView.setText(startTime);
                // 显示订阅套餐
                String statusPlan = PlanFormatter.format(getResources(), details);
                subsStatusView.setVisibility(View.VISIBLE);
                subsStatusView.setText(statusPlan);
            } else {
                AppLog.warn("no vip, check");
                showNoVip();
            }
        } else {
            AppLog.warn("no vip, check");
            showNoVip();
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_activity_3);
        bindViews();
        initToolbar();
        initViewModel();
        observeBilling();
        refreshBilling();
    }
}
