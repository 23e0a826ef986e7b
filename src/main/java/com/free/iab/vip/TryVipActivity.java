/*
 * Lists subscription plans from remote config in a RecyclerView, with prices filled from billing
 * SKU details. On create the screen builds its views and shows either a close or a back button
 * depending on the launch flag. It then creates the billing view models, renders plans with an
 * empty price map, and subscribes to billing LiveData. Tapping a plan sends its sku to the
 * purchase view model; buyEvent launches the billing flow, and a result code of 0 opens the VIP
 * screen. When loading ends, a local VIP or subscriber is sent to the VIP screen. onDestroy
 * removes the observers and releases the billing client.
 */
package com.free.iab.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.VipAnalytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cloud.zentetro.base.util.ActivityUtils;
import cloud.zentetro.base.util.AppLog;
import cloud.zentetro.base.util.ConnectionUtil;
import cloud.zentetro.base.util.ToastUtils;
import cloud.zentetro.common.activity.ToolbarBaseActivity;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.BillingUtils;
import com.free.iab.vip.billing.ui.SubscriptionViewModel;
import com.free.iab.vip.billing.ui.BillingPurchaseViewModel;
import com.free.iab.vip.ui.PlanListAdapter;
import com.free.iab.vip.ui.VipPlan;
import com.free.iab.vip.vad.AdConfig;

import remote.Analytics;

import session.SessionState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TryVipActivity extends ToolbarBaseActivity {

    /**
     * Static: set by launchWithFlag, read by setupToolbar, and cleared by finishToVip.
     */
    private static boolean showTrial = false;

    private View closeView;
    private View backView;
    private RecyclerView planListView;
    private PlanListAdapter planAdapter;

    private BillingClientLifecycle billingLifecycle;
    private SubscriptionViewModel billingPlanViewModel;
    private BillingPurchaseViewModel billingPurchaseViewModel;

    private String selectedSku;


    /**
     * Kept in fields so onDestroy can remove the same observer instances it registered.
     */
    private Observer<? super Map<String, SkuDetails>> skuDetailsObserver = this::onSkuDetailsChanged;

    private Observer<? super BillingFlowParams> billingResultObserver = this::onBillingResult;

    private Observer<? super Boolean> loadingObserver = this::onLoadingChanged;

    private Observer<? super BillingResult> purchaseResultObserver = this::onPurchaseResult;

    private Observer<? super String> skuObserver = this::startPurchase;


    private void initBilling() {
        billingLifecycle = Analytics.getInstance().getBillingClientLifecycle();
        billingPurchaseViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(this.getApplication())
                .create(BillingPurchaseViewModel.class);
        billingPlanViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(this.getApplication())
                .create(SubscriptionViewModel.class);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * A null item is only logged as a click with an empty sku; no purchase starts.
     */
    private void onPlanSelected(VipPlan plan) {
        if (plan == null) {
            VipAnalytics.logBuyClick("");
            return;
        }
        purchasePlan(plan);
    }

    private void onSkuDetailsChanged(Map map) {
        updatePlans(map);
    }

    private void onBillingResult(BillingFlowParams result) {
        logBillingResult(result);
    }

    private void onLoadingChanged(Boolean show) {
        applyLoadingState(show);
    }

    private void onPurchaseResult(BillingResult result) {
        handlePurchaseResult(result);
    }

    private void startPurchase(String sku) {
        BillingUtils.openSku(this, sku);
    }

    /**
     * A plan with an empty sku cannot be bought, so the code shows a toast and asks billing to
     * connect or refresh instead.
     */
    private void purchasePlan(VipPlan plan) {
        String sku = plan.sku;
        VipAnalytics.logBuyClick(sku);
        if (TextUtils.isEmpty(sku)) {
            ToastUtils.showToastMessage(getString(R.string.make_sure_play_store_is_active));
            ensureBillingConnected();
            return;
        }
        selectedSku = sku;
        billingPurchaseViewModel.buy(sku);
    }

    /**
     * Renders first with an empty price map, then subscribes, then connects or refreshes.
     */
    private void refreshBillingState() {
        updatePlans(Collections.EMPTY_MAP);
        observeBilling();
        ensureBillingConnected();
    }

    /**
     * A client that is not ready is only asked to connect; refresh calls happen only when it is
     * already ready.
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

    /**
     * If registering fails, the error is logged, loading is treated as finished, and plans are
     * rendered without prices.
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

    /**
     * The null check covers calls made before initViews creates the adapter.
     */
    private void showProgress() {
        if (planAdapter != null) {
            planAdapter.setLoading(true);
        }
    }

    private void hideProgress() {
        if (planAdapter != null) {
            planAdapter.setLoading(false);
        }
    }

    private void initViews() {
        closeView = this.findViewById(R.id.top_close_mrl);
        backView = this.findViewById(R.id.top_back_mrl);
        closeView.setOnClickListener(this::onCloseClicked);
        backView.setOnClickListener(this::onBackClicked);

        planListView = (RecyclerView) findViewById(R.id.rv_plan_list);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        planListView.setLayoutManager(mLinearLayoutManager);
        planAdapter = new PlanListAdapter(this);
        // The adapter hands back an untyped item, which is cast to VipPlan here.
        planAdapter.setClickListener(item -> onPlanSelected((VipPlan) item));
        planListView.setAdapter(planAdapter);
    }

    /**
     * The loop does not stop at a match, so the last plan with a matching sku wins, and null is
     * returned if none matches. The sku must be non-null, since equals is called on it.
     */
    private VipPlan findPlan(String sku, List<VipPlan> plans) {
        VipPlan plan = null;
        for (VipPlan item : plans) {
            if (sku.equals(item.sku)) {
                plan = item;
            }
        }
        return plan;
    }

    public static void launch(@NonNull Context context) {
        launchWithFlag(context, false);
    }

    /**
     * Also records in the session that this screen was shown.
     */
    public static void launchWithFlag(@NonNull Context context, boolean trial) {
        showTrial = trial;
        SessionState.getInstance().setTryVipShown(true);
        ActivityUtils.startActivityFromContext(context, new Intent(context, TryVipActivity.class));
    }

    /**
     * Clearing showTrial means any later read of the flag, before the next launch, sees false.
     */
    private void finishToVip() {
        showTrial = false;
        finish();
        VipActivityV3.start(this);
    }

    private void logBillingResult(BillingFlowParams result) {
        if (result != null) {
            AppLog.debug("result = " + billingLifecycle.launchBillingFlow(TryVipActivity.this, result));
        }
    }

    private void handlePurchaseResult(BillingResult result) {
        if (result == null) return;
        int resultCode = result.getResponseCode();
        AppLog.debug("resultCode = " + resultCode);
        if (resultCode == 0) {
            VipAnalytics.logPurchaseSuccess(selectedSku);
            finishToVip();
        } else {
            VipAnalytics.logPurchaseFailed(selectedSku, resultCode);
        }
    }

    /**
     * Falls back to the adapter's default plans when the config, its shown-sku list or its plan
     * list is missing or empty.
     */
    private void updatePlans(Map<String, SkuDetails> stringSkuDetailsMap) {
        AppLog.debug("stringSkuDetailsMap = " + stringSkuDetailsMap);
        AdConfig vadConfig = Analytics.getInstance().getVadConfig();
        if (vadConfig == null) {
            planAdapter.loadDefaultPlans();
            return;
        }
        List<String> tryVipSkus = vadConfig.getShowSubIds();
        List<VipPlan> tryVipPlans = vadConfig.getSubscriptions();
        List<VipPlan> showedPlans = new ArrayList<>();
        if (tryVipSkus == null || tryVipSkus.isEmpty() || tryVipPlans == null || tryVipPlans.isEmpty()) {
            planAdapter.loadDefaultPlans();
            return;
        }

        // Plans appear in the order of the shown-sku list. If any sku has no plan, the method
        // returns before setPlans, and the adapter keeps its current list. For example, showSubIds
        // ["m", "y"] with only "m" in the subscriptions prices "m" but leaves the list unchanged.
        for (String trySku : tryVipSkus) {
            VipPlan plan = findPlan(trySku, tryVipPlans);
            if (plan == null) {
                AppLog.debug("no plan.");
                return;
            }
            SkuDetails skuDetails = stringSkuDetailsMap.get(trySku);
            // With no details, for example on the first render with an empty map, the price is
            // cleared to null.
            if (skuDetails == null) {
                plan.price = null;
            } else {
                plan.price = skuDetails.getPrice();
            }
            showedPlans.add(plan);
        }
        planAdapter.setPlans(showedPlans);
    }

    private void checkLocalVip() {
        if (ConnectionUtil.isLocalVip() || ConnectionUtil.isLocalSubscriber()) {
            AppLog.debug("is local vip");
            finishToVip();
        }
    }

    /**
     * Showing progress only toggles the adapter; hiding it also runs the local VIP check.
     */
    private void applyLoadingState(Boolean show) {
        if (show) {
            showProgress();
        } else {
            hideProgress();
            checkLocalVip();
        }
    }

    /**
     * When launched with the trial flag, only the close button shows; otherwise only the back
     * button shows.
     */
    private void setupToolbar() {
        setTitle(" ");
        getToolbar().setVisibility(View.GONE);
        closeView.setVisibility(showTrial ? View.VISIBLE : View.GONE);
        backView.setVisibility(showTrial ? View.GONE : View.VISIBLE);
    }

    /**
     * Views must exist before setupToolbar uses closeView and backView, and the view models must
     * exist before refreshBillingState.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.try_vip_activity);

        initViews();
        setupToolbar();
        initBilling();
        refreshBillingState();
        VipAnalytics.logPageView("try");
    }

    @Override
    protected void onDestroy() {
        // Removes each registered observer and releases the billing client; exceptions are logged
        // so that super.onDestroy still runs.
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
