/*
 * Promotes a single trial subscription plan and counts down to a deadline stored in the session.
 * In onCreate the screen builds its views, creates the billing view models, renders the plan from
 * remote config with no prices, and subscribes to billing LiveData. SKU details arriving through
 * skuDetailsObserver fill in the price text. A buy tap sends the sku to the purchase view model;
 * its buyEvent launches the billing flow, and a purchase result with code 0 closes this screen and
 * opens the VIP screen. When loading ends, a user who is already a VIP or subscriber locally is
 * sent away. onDestroy removes every observer and releases the billing client.
 */
package com.free.iab.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import analytics.VipAnalytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cloud.zentetro.base.util.ActivityUtils;
import cloud.zentetro.base.util.AppLog;
import cloud.zentetro.base.util.ConnectionUtil;
import cloud.zentetro.base.util.ToastUtils;
import cloud.zentetro.base.widget.LoadingCircleView;
import cloud.zentetro.common.activity.ToolbarBaseActivity;

import cn.iwgang.countdownview.CountdownView;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.BillingUtils;
import com.free.iab.vip.billing.ui.SubscriptionViewModel;
import com.free.iab.vip.billing.ui.BillingPurchaseViewModel;
import com.free.iab.vip.ui.VipPlan;
import com.free.iab.vip.vad.AdConfig;

import remote.Analytics;

import session.SessionState;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PromoteVipActivity extends ToolbarBaseActivity {
    /**
     * Static, so it is set by launchWithFlag before the activity starts and keeps the last
     * launch's value. finishIfVip reads it to decide whether to open the VIP screen.
     */
    private static boolean showTrial = false;

    private View closeView;
    private View buyButton;
    private CountdownView countDownView;
    private TextView planDetailView;
    private TextView planDetail2View;
    private LoadingCircleView loadingView;

    private BillingClientLifecycle billingLifecycle;
    private SubscriptionViewModel billingPlanViewModel;
    private BillingPurchaseViewModel billingPurchaseViewModel;

    private String selectedSku;

    private TextView titleView;

    private VipPlan currentPlan;

    /**
     * The observers are stored in fields so that onDestroy can remove the exact instances it
     * registered; a fresh method reference would not match the registered one.
     */
    private Observer<? super Map<String, SkuDetails>> skuDetailsObserver = this::onSkuDetailsChanged;

    private Observer<? super BillingFlowParams> billingResultObserver = this::onBillingResult;

    private Observer<? super Boolean> loadingObserver = this::onLoadingChanged;

    private Observer<? super BillingResult> purchaseResultObserver = this::onPurchaseResult;

    private Observer<? super String> skuObserver = this::startPurchase;

    /**
     * The map comes from the billing client's SKU details LiveData, keyed by sku.
     */
    private void onSkuDetailsChanged(Map map) {
        updatePlans(map);
    }

    private void onBillingResult(BillingFlowParams result) {
        logBillingResult(result);
    }

    private void onLoadingChanged(Boolean loading) {
        applyLoadingState(loading);
    }

    private void onPurchaseResult(BillingResult result) {
        handlePurchaseResult(result);
    }

    /**
     * Runs when the purchase view model emits an sku on skuEvent.
     */
    private void startPurchase(String sku) {
        BillingUtils.openSku(this, sku);
    }

    /**
     * The plan is null when updatePlans found no plan with trial days. In that case the click is
     * logged with an empty sku and a toast asks the user to check the Play Store.
     */
    private void onPurchaseClicked(VipPlan plan) {
        if (plan == null) {
            ToastUtils.showToastMessage(getApplication().getString(R.string.make_sure_play_store_is_active));
            VipAnalytics.logBuyClick("");
            return;
        }
        selectedSku = plan.sku;
        VipAnalytics.logBuyClick(selectedSku);
        billingPurchaseViewModel.buy(selectedSku);
    }

    /**
     * Remaining time is the stored deadline minus now. For example, a deadline set one day
     * (86,400,000 ms) ahead and opened one hour later gives 82,800,000 ms.
     */
    private void updateCountdown() {
        if (countDownView == null) return;
        long remainMs = SessionState.getInstance().getPromoteDeadline() - System.currentTimeMillis();
        countDownView.start(remainMs);
    }

    /**
     * Renders once from config with an empty price map, so the layout is filled before any SKU
     * details arrive. It then subscribes to billing, then connects or refreshes.
     */
    private void refreshBillingState() {
        updatePlans(Collections.EMPTY_MAP);
        observeBilling();
        ensureBillingConnected();
    }

    /**
     * A client that is not ready is only asked to connect; refresh calls are made only on a client
     * that is already ready.
     */
    private void ensureBillingConnected() {
        if (billingLifecycle == null || billingPlanViewModel == null) return;

        if (!billingLifecycle.isReady()) {
            billingLifecycle.connect();
            return;
        }
        billingLifecycle.refresh();
        billingPlanViewModel.refresh();
    }

    private void showPlanInfo(VipPlan plan) {
        setTextOrHide(titleView, plan.title);
        setTextOrHide(planDetailView, plan.price);
        setTextOrHide(planDetail2View, plan.subPrice);
    }

    private void showNotForSale() {
        setTextOrHide(titleView, getString(R.string.not_for_sale));
        setTextOrHide(planDetailView, null);
        setTextOrHide(planDetail2View, null);
    }

    /**
     * While loading, the spinner takes the title's place; hiding the spinner brings the title
     * back.
     */
    private void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
            titleView.setVisibility(View.GONE);
        } else {
            loadingView.stop();
            loadingView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty text hides the view, so a plan without a subPrice collapses that row instead
     * of showing a blank.
     */
    private void setTextOrHide(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. The deadline and day count are written only
     * when hasPromoteDays(days) is false, so reopening the screen otherwise keeps the existing
     * deadline.
     */
    private void updateTrialRecord(int days) {
        if (!SessionState.getInstance().hasPromoteDays(days)) {
            SessionState.getInstance().setPromoteDeadline(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
            SessionState.getInstance().setPromoteDays(days);
        }
        updateCountdown();
    }

    /**
     * The activity is passed as the LifecycleOwner, so updates arrive only while it is active. On
     * any exception the error is logged, loading is treated as finished (which may run the local
     * VIP check), and plans are rendered without prices.
     */
    private void observeBilling() {
        try {
            billingLifecycle = Analytics.getInstance().getBillingClientLifecycle();
            billingLifecycle.getPurchaseResult().observe(this, purchaseResultObserver);
            billingLifecycle.getSkuDetails().observe(this, skuDetailsObserver);

            billingPlanViewModel.loadingState.observe(this, loadingObserver);
            billingPurchaseViewModel.buyEvent.observe(this, billingResultObserver);
            billingPurchaseViewModel.skuEvent.observe(this, skuObserver);
        } catch (Exception e) {
            AppLog.error("error", e);
            applyLoadingState(false);
            updatePlans(Collections.EMPTY_MAP);
        }
    }

    private void initViews() {
        closeView = this.findViewById(R.id.top_close_mrl);
        closeView.setOnClickListener(this::onCloseClicked);

        countDownView = this.findViewById(R.id.count_down_v);
        updateCountdown();
        loadingView = this.findViewById(R.id.loading_2);
        loadingView.setVisibility(View.GONE);

        planDetailView = this.findViewById(R.id.plan_detail_tv);
        planDetail2View = this.findViewById(R.id.plan_detail2_tv);
        // setFlags replaces all paint flags with strike-through plus anti-alias, so the secondary
        // price is drawn crossed out.
        planDetail2View.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        buyButton = this.findViewById(R.id.mt_buy);
        titleView = this.findViewById(R.id.tv_title);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentPlan is read when the button is clicked, not when the listener is set, so
                // a plan chosen later by updatePlans is used.
                onPurchaseClicked(currentPlan);
            }
        });
    }

    public static void launch(@NonNull Context context) {
        launchWithFlag(context, false);
    }

    public static void launchWithFlag(@NonNull Context context, boolean trial) {
        showTrial = trial;
        ActivityUtils.startActivityFromContext(context, new Intent(context, PromoteVipActivity.class));
    }

    private void navigateToVip() {
        VipActivityV3.start(this);
    }

    /**
     * Launches the billing flow with the parameters emitted on buyEvent and logs the result; null
     * parameters are ignored.
     */
    private void logBillingResult(BillingFlowParams result) {
        if (result != null) {
            AppLog.debug("result = " + billingLifecycle.launchBillingFlow(PromoteVipActivity.this, result));
        }
    }

    private void handlePurchaseResult(BillingResult result) {
        if (result == null) return;
        int resultCode = result.getResponseCode();
        AppLog.debug("resultCode = " + resultCode);
        // Response code 0 is BillingResponseCode.OK in the Play Billing library; any other code is
        // logged as a failure with the selected sku.
        if (resultCode == 0) {
            VipAnalytics.logPurchaseSuccess(selectedSku);
            finish();
            navigateToVip();
        } else {
            VipAnalytics.logPurchaseFailed(selectedSku, resultCode);
        }
    }

    /**
     * The plans come from AdConfig; the map only supplies prices. The first plan with trialDays >
     * 0 becomes currentPlan.
     */
    private void updatePlans(Map<String, SkuDetails> stringSkuDetailsMap) {
        AppLog.debug("stringSkuDetailsMap = " + stringSkuDetailsMap);
        AdConfig vadConfig = Analytics.getInstance().getVadConfig();
        List<VipPlan> plans = vadConfig.getSubscriptions();
        if (plans == null || plans.isEmpty()) {
            showNotForSale();
            return;
        }
        for (VipPlan subscriptionItem : plans) {
            int trialDays = subscriptionItem.trialDays;
            if (trialDays > 0) {
                currentPlan = subscriptionItem;
                updateTrialRecord(trialDays);
                break;
            }
        }

        if (currentPlan == null) {
            showNotForSale();
            return;
        }

        // The plan's sku supplies the monthly price; baseSku is optional and, when found, supplies
        // the secondary, struck-through price.
        SkuDetails skuDetails = stringSkuDetailsMap.get(currentPlan.sku);
        SkuDetails yearSkuDetails = stringSkuDetailsMap.get(currentPlan.baseSku);

        // On the first render the map is empty, so the screen shows "not for sale" until details
        // for the plan's sku arrive.
        if (skuDetails == null) {
            showNotForSale();
            return;
        }

        // Writes into the VipPlan object taken from the config list. A price of "4.99" becomes the
        // trial string, a space, then "4.99/M".
        currentPlan.price = getString(R.string.after_7day_trial) + " " + skuDetails.getPrice() + "/M";
        if (yearSkuDetails != null) {
            currentPlan.subPrice = yearSkuDetails.getPrice() + "/M";
        }
        showPlanInfo(currentPlan);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * When showTrial is true, a local VIP only closes this screen; otherwise the VIP screen is
     * also opened.
     */
    private void finishIfVip() {
        if (ConnectionUtil.isLocalVip() || ConnectionUtil.isLocalSubscriber()) {
            AppLog.debug("is local vip");
            finish();
            if (!showTrial) {
                navigateToVip();
            }
        }
    }

    /**
     * Each time loading ends, the local VIP check runs, so this screen can close itself right
     * after billing data loads.
     */
    private void applyLoadingState(Boolean loading) {
        setLoadingVisible(loading);
        if (!loading) {
            finishIfVip();
        }
    }

    /**
     * Must run after initViews, because closeView is assigned there.
     */
    private void setupToolbar() {
        setTitle(" ");
        getToolbar().setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
    }

    /**
     * The order matters: views come before setupToolbar, which uses closeView. initBilling comes
     * before refreshBillingState, whose observe and connect steps use the view models.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promote_vip_activity);

        initViews();
        setupToolbar();
        initBilling();
        refreshBillingState();
        VipAnalytics.logPageView("promote");
    }

    /**
     * AndroidViewModelFactory.create builds new instances directly rather than through a
     * ViewModelStore, so these view models are not kept when the activity is recreated.
     */
    private void initBilling() {
        billingLifecycle = Analytics.getInstance().getBillingClientLifecycle();
        billingPurchaseViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(this.getApplication())
                .create(BillingPurchaseViewModel.class);
        billingPlanViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(this.getApplication())
                .create(SubscriptionViewModel.class);
    }

    @Override
    protected void onDestroy() {
        // Each observer registered in observeBilling is removed, and the billing client is
        // released. Any exception is logged so that super.onDestroy still runs.
        try {
            billingLifecycle = Analytics.getInstance().getBillingClientLifecycle();
            billingPurchaseViewModel.buyEvent.removeObserver(billingResultObserver);
            billingLifecycle.getSkuDetails().removeObserver(skuDetailsObserver);
            billingLifecycle.getPurchaseResult().removeObserver(purchaseResultObserver);
            billingLifecycle.release();
            billingPlanViewModel.loadingState.removeObserver(loadingObserver);
            billingPurchaseViewModel.skuEvent.removeObserver(skuObserver);
        } catch (Exception e) {
            AppLog.error("error", e);
        }
        super.onDestroy();
    }

}
