/*
 * Shows a non-cancelable dialog offering up to two subscription plans and a connect action for a
 * chosen server group, and wires it to billing and ad loading. show() lets the base class create
 * the view first, then marks the ad as loading, registers LiveData observers tied to the
 * activity's lifecycle, and refreshes or connects billing. Observers reach private handlers
 * through static notify bridges: SKU details fill the plans, the buy event launches the billing
 * flow, a successful billing result closes the dialog, and the end of loading closes it for VIP
 * users. dismiss() removes those observers and releases billing.
 */
package com.free.iab.vip.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import analytics.VipAnalytics;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.AppLog;
import cloud.zentetro.base.util.ConnectionUtil;
import cloud.zentetro.common.app.BaseDialog;
import cloud.zentetro.common.core.bean.ServerGroup;
import cloud.zentetro.common.dialog.CommonDialog;
import cloud.zentetro.common.dialog.DialogCallback;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingResult;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.BillingUtils;
import com.free.iab.vip.billing.ui.BillingPurchaseViewModel;
import com.free.iab.vip.billing.ui.SubscriptionViewModel;
import com.free.iab.vip.ui.VipPlan;
import com.free.iab.vip.vad.AdConfig;
import com.free.iab.vip.vad.AdManager;

import remote.Analytics;

import res.R;

import java.util.List;
import java.util.Map;

public class UnblockServerDialog extends BaseDialog {

    /**
     * Re-read from Analytics in onCreate, observeLiveData and dismiss rather than cached once;
     * refreshBilling does nothing while it is null.
     */
    private BillingClientLifecycle billingLifecycle;
    /**
     * Both view models are created in onCreate and used by the buy click, the observers and
     * dismiss, so those paths need onCreate to have run.
     */
    private BillingPurchaseViewModel subscriptionModel;
    private SubscriptionViewModel adModel;

    private CommonDialog.CommonDialogListener listener;
    private UnblockServerView serverView;
    /**
     * SKU id taken from the tag of the last clicked plan view, used to label the purchase success
     * or failure analytics events.
     */
    private String selectedTag;
    /**
     * Must be set through setServerCountry2 before the first show, since onCreate copies it into
     * the view; when null, no ad is loaded and no ad loading state is shown.
     */
    private ServerGroup serverCountry;

    /**
     * Observer instances live in fields so dismiss can remove the exact objects that
     * observeLiveData registered.
     */
    private Observer<? super Map<String, SkuDetails>> skuDetailsObserver = new SkuDetailsObserver(this);
    private Observer<? super BillingFlowParams> purchaseObserver = new BillingResultObserver(this);
    private Observer<? super Boolean> loadingObserver = new LoadingObserver(this);
    private Observer<? super BillingResult> responseObserver = new ResponseCodeObserver(this);
    private Observer<? super String> tokenObserver = new TokenObserver(this);

    public UnblockServerDialog(AppCompatActivity ownerActivity) {
        this(ownerActivity, R.style.RatingDialog);
    }

    public UnblockServerDialog(@NonNull AppCompatActivity ownerActivity, int theme) {
        super(ownerActivity, theme);
    }

    private void onSkuDetailsChanged(Map<String, SkuDetails> stringSkuDetailsMap) {
        applySkuDetails(stringSkuDetailsMap);
    }

    /**
     * Only a true flag changes the view; a failed load leaves the connect button as it was.
     */
    private void onAdUnitLoaded(AdUnit adUnit, boolean loaded) {
        AppLog.debug("unblock server " + loaded);
        if (serverView != null) {
            if (loaded) {
                serverView.setTapConnectEnable(true);
            }
        }
    }

    private void onPurchaseResult(BillingFlowParams params) {
        logPurchaseResult(params);
    }

    private void onLoadingChanged(Boolean loading) {
        updateLoading(loading);
    }

    private void onBillingResult(BillingResult result) {
        handleResultCode(result);
    }

    private void consumeToken(String token) {
        BillingUtils.openSku(getActivity(), token);
    }

    public void setListener(CommonDialog.CommonDialogListener listener) {
        this.listener = listener;
    }

    public void setServerCountry2(ServerGroup serverCountry) {
        this.serverCountry = serverCountry;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Observers are removed in sequence; if any step throws, the later steps are skipped and
        // the error is only logged.
        try {
            // remove
            billingLifecycle = Analytics.getInstance().getBillingClientLifecycle();
            subscriptionModel.buyEvent.removeObserver(purchaseObserver);
            billingLifecycle.getSkuDetails().removeObserver(skuDetailsObserver);
            billingLifecycle.getPurchaseResult().removeObserver(responseObserver);
            // destroy
            billingLifecycle.release();
            adModel.loadingState.removeObserver(loadingObserver);
            subscriptionModel.skuEvent.removeObserver(tokenObserver);
        } catch (Exception e) {
            AppLog.error("error", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here, and Dialog runs onCreate on the first show(), so serverView stays null until
        // then and the view helpers guard against that.
        serverView = new UnblockServerView(getActivity());
        serverView.setServerCountry(serverCountry);
        serverView.setListener(new DialogCallback() {
            @Override
            public void onNegative() {
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
            }

            @Override
            public void onPositive() {
                if (listener != null) {
                    listener.onConnect();
                }
                dismiss();
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Each plan view carries its SKU id as a String tag; any other tag type would fail
                // this cast.
                String tag = (String) v.getTag();
                selectedTag = tag;
                VipAnalytics.logBuyClick(selectedTag);
                subscriptionModel.buy(selectedTag);
            }
        });

        billingLifecycle = Analytics.getInstance().getBillingClientLifecycle();
        // AndroidViewModelFactory.create constructs a new instance each time, so every onCreate
        // gets fresh view models rather than ones shared through a ViewModelStore.
        subscriptionModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()).create(BillingPurchaseViewModel.class);
        adModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()).create(SubscriptionViewModel.class);

        setContentView(serverView);
        // Back presses and outside taps don't close it; only the close/connect callbacks, a
        // successful purchase, VIP detection or an outside dismiss call do.
        setCancelable(false);
    }

    private void handleResultCode(BillingResult result) {
        // Null results are ignored.
        if (result == null) {
            return;
        }
        int resultCode = result.getResponseCode();
        AppLog.debug("resultCode = " + resultCode);
        // 0 means the purchase succeeded
        if (resultCode == 0) {
            // Success closes the dialog, which also detaches all observers; failure keeps it open
            // for another attempt.
            VipAnalytics.logPurchaseSuccess(selectedTag);
            dismiss();
        } else {
            VipAnalytics.logPurchaseFailed(selectedTag, resultCode);
        }
    }

    private void applySkuDetails(Map<String, SkuDetails> map) {
        AppLog.debug("stringSkuDetailsMap = " + map);

        // Before onCreate there is no view, so the details are dropped without disabling anything.
        if (serverView == null) return;

        if (map == null || map.isEmpty()) {
            serverView.setSubsDisable();
            return;
        }

        // showSubIds sets which plans appear and in what order; subscriptions holds the plan
        // objects looked up by sku.
        AdConfig config = Analytics.getInstance().getVadConfig();
        List<String> skuData = config.getShowSubIds();
        List<VipPlan> subsData = config.getSubscriptions();

        if (skuData == null || skuData.isEmpty() || subsData == null || subsData.isEmpty()) {
            serverView.setSubsDisable();
            return;
        }

        // only the first two skus are shown
        int count = 0;
        // Example: showSubIds [a, b, c] puts a in slot 1 and b in slot 2, and the loop returns on
        // reaching c. If any shown id has no matching plan, the whole offer area is disabled, even
        // after slot 1 was filled.
        for (String id : skuData) {
            if (count >= 2) {
                return;
            }

            VipPlan unit = findSkuUnit(id, subsData);
            if (unit == null) {
                serverView.setSubsDisable();
                return;
            }
            // The SkuDetails map must contain every shown id; the plan's own price is overwritten
            // with the store-formatted price from SkuDetails.
            unit.price = map.get(id).getPrice();

            if (count == 0) {
                serverView.setSubsDetail1(unit);
            } else {
                serverView.setSubsDetail2(unit);
            }

            count++;
        }
    }

    @Override
    public void show() {
        // super.show() comes first so onCreate has built serverView before the loading states are
        // set.
        super.show();

        showAdLoading();
        observeLiveData();
        refreshBilling();

        VipAnalytics.logPageView("dialog");
    }

    private void observeLiveData() {
        if (serverCountry != null) {
            // The ad is loaded only when a server group was set; AdUnitLoadObserver hands the
            // outcome to onAdUnitLoaded.
            AdManager.getInstance().loadUnblockServerAd(new AdUnitLoadObserver(this));
        }

        try {
            billingLifecycle = Analytics.getInstance().getBillingClientLifecycle();
            // Observers are bound to the activity's lifecycle, so LiveData also detaches them when
            // the activity is destroyed.
            billingLifecycle.getPurchaseResult().observe(getActivity(), responseObserver);
            billingLifecycle.getSkuDetails().observe(getActivity(), skuDetailsObserver);
            adModel.loadingState.observe(getActivity(), loadingObserver);
            subscriptionModel.buyEvent.observe(getActivity(), purchaseObserver);
            subscriptionModel.skuEvent.observe(getActivity(), tokenObserver);
        } catch (Exception e) {
            // On any failure loading is cleared, which may also dismiss for VIP users, and the
            // offers are disabled so the dialog doesn't stay in a loading state.
            AppLog.error("error", e);
            updateLoading(false);
            applySkuDetails(null);
        }
    }

    private void refreshBilling() {
        if (billingLifecycle == null) return;
        if (adModel == null) return;

        // When the client isn't ready, this show only starts the connection and skips both
        // refreshes.
        if (!billingLifecycle.isReady()) {
            billingLifecycle.connect();
            return;
        }

        billingLifecycle.refresh();
        adModel.refresh();
    }

    private void updateLoading(Boolean loading) {
        if (loading) {
            showSubsLoading();
        } else {
            hideSubsLoading();
            // 如果真的是 vip 用户，则自动关闭
            dismissIfVip();
        }
    }

    private void dismissIfVip() {
        if (ConnectionUtil.isVip() || ConnectionUtil.isLocalVip()) {
            AppLog.debug("is local vip");
            UnblockServerDialog.this.dismiss();
        }
    }

    private void showSubsLoading() {
        if (serverView != null) {
            serverView.setSubsLoading(true);
        }
    }

    private void hideSubsLoading() {
        if (serverView != null) {
            serverView.setSubsLoading(false);
        }
    }

    private void showAdLoading() {
        if (serverView == null) return;
        if (serverCountry != null) {
            serverView.setAdLoading();
        }
    }

    private void logPurchaseResult(BillingFlowParams result) {
        if (result != null) {
            // The return value of launchBillingFlow is only logged; the dialog reacts to the
            // outcome solely through the BillingResult observer.
            AppLog.debug("result = " + billingLifecycle.launchBillingFlow(getActivity(), result));
        }
    }

    /**
     * Scans the whole list, so with duplicate skus the last match wins; returns null when nothing
     * matches.
     */
    private static VipPlan findSkuUnit(String sku, List<VipPlan> data) {
        VipPlan target = null;
        for (VipPlan s : data) {
            if (sku.equals(s.sku)) {
                target = s;
            }
        }
        return target;
    }

    /**
     * Static bridges called by the separate observer classes so they can reach this dialog's
     * private handlers.
     */
    public static void notifySkuDetails(UnblockServerDialog dialog, Map map) {
        dialog.onSkuDetailsChanged(map);
    }

    public static void notifyAdUnit(UnblockServerDialog dialog, AdUnit adUnit, boolean loaded) {
        dialog.onAdUnitLoaded(adUnit, loaded);
    }

    public static void notifyLoading(UnblockServerDialog dialog, Boolean loading) {
        dialog.onLoadingChanged(loading);
    }

    public static void notifyResponse(UnblockServerDialog dialog, BillingResult result) {
        dialog.onBillingResult(result);
    }

    public static void notifyToken(UnblockServerDialog dialog, String token) {
        dialog.consumeToken(token);
    }

    public static void notifyPurchase(UnblockServerDialog dialog, BillingFlowParams params) {
        dialog.onPurchaseResult(params);
    }
}
