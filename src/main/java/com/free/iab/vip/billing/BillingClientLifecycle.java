/*
 * Keeps one BillingClient for the process and publishes its answers as LiveData. connect builds
 * the client with this object as both purchase listener and connection listener; a successful
 * setup runs refresh, which asks for the details of the subscriptions the config lists and for the
 * subscription purchases held, each answer posted from its own callback. A flow started by
 * launchBillingFlow reports back through onPurchasesUpdated, which posts the outcome as a one-off
 * event and replaces purchases on success. release ends the connection and drops the client, so
 * connect must run again before any query, flow or acknowledgement does anything.
 */
package com.free.iab.vip.billing;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cloud.zentetro.base.util.Logger;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.free.iab.vip.billing.ui.SingleLiveEvent;
import com.free.iab.vip.ui.VipPlan;
import com.free.iab.vip.vad.AdConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import remote.Analytics;

/**
 * Holds the connection to Google Play Billing: the subscriptions' details, the purchases held and
 * the result of the last billing flow.
 */
public class BillingClientLifecycle implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile BillingClientLifecycle instance;

    private final Application app;
    private BillingClient billingClient;

    public final MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();
    private final SingleLiveEvent<BillingResult> purchaseResult = new SingleLiveEvent<>();
    private final MutableLiveData<Map<String, SkuDetails>> skuDetails = new MutableLiveData<>();

    private BillingClientLifecycle(Application app) {
        this.app = app;
    }

    /**
     * The first caller's Application is kept; later calls return that instance and ignore their
     * argument.
     */
    public static BillingClientLifecycle getInstance(Application app) {
        if (instance == null) {
            synchronized (BillingClientLifecycle.class) {
                if (instance == null) {
                    instance = new BillingClientLifecycle(app);
                }
            }
        }
        return instance;
    }

    public LiveData<BillingResult> getPurchaseResult() {
        return purchaseResult;
    }

    public LiveData<Map<String, SkuDetails>> getSkuDetails() {
        return skuDetails;
    }

    public boolean isReady() {
        // False before connect, after release, and while the client is disconnected.
        return billingClient != null && billingClient.isReady();
    }

    public void connect() {
        if (billingClient == null) {
            // The client is built once and reused across reconnects until release drops it.
            billingClient = BillingClient.newBuilder(app).setListener(this).enablePendingPurchases().build();
        }
        // A second connect while connected starts nothing; a disconnected client is restarted.
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    public void release() {
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Logger.debug("onBillingSetupFinished " + billingResult.getResponseCode());
        // Only a successful setup refreshes; any other code is just logged and leaves the LiveData
        // as they were.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            refresh();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Nothing reconnects here; queries and flows are skipped until connect is called again.
        Logger.debug("onBillingServiceDisconnected");
    }

    /**
     * Asks Play again for the configured subscriptions' details and for the purchases held.
     */
    public void refresh() {
        // Skipped while not connected; onBillingSetupFinished runs it again after a successful
        // setup.
        if (!isReady()) {
            return;
        }
        // The two queries run independently, either answer may arrive first, and each posts only
        // its own LiveData.
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(configuredSkus())
                .setType(BillingClient.SkuType.SUBS).build(), (result, list) -> {
            // On failure the previous details map stays in place.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
                Logger.warn("querySkuDetails " + result.getResponseCode() + " " + result.getDebugMessage());
                return;
            }
            // Keyed by SKU id so a plan's sku looks up its details directly.
            Map<String, SkuDetails> map = new HashMap<>();
            for (SkuDetails details : list) {
                map.put(details.getSku(), details);
            }
            skuDetails.postValue(map);
        });
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, list) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // A successful answer replaces the whole held list; a failed one leaves the old
                // list.
                purchases.postValue(list);
            }
        });
    }

    /**
     * The subscription ids the config offers: the shown ids and every plan's id.
     */
    private List<String> configuredSkus() {
        List<String> skus = new ArrayList<>();
        AdConfig config = Analytics.getInstance().getVadConfig();
        // With no config loaded yet the query asks for an empty list.
        if (config == null) {
            return skus;
        }
        // Shown ids come first in config order, duplicates among them kept; a plan's sku is
        // appended only if absent, so shown [a, b] with plans a and c gives [a, b, c].
        if (config.getShowSubIds() != null) {
            skus.addAll(config.getShowSubIds());
        }
        if (config.getSubscriptions() != null) {
            for (VipPlan plan : config.getSubscriptions()) {
                if (plan.sku != null && !skus.contains(plan.sku)) {
                    skus.add(plan.sku);
                }
            }
        }
        return skus;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        Logger.debug("onPurchasesUpdated " + billingResult.getResponseCode());
        // Every outcome, cancellations and errors included, is posted as a single event before
        // purchases change.
        purchaseResult.postValue(billingResult);
        // A failed or cancelled flow leaves the held purchases untouched.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            purchases.postValue(list);
        }
    }

    /**
     * Returns the response code of starting the flow; the flow's outcome arrives in the purchase
     * result.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Returns SERVICE_DISCONNECTED without contacting Play, so a caller handles it like a
        // dropped connection.
        if (!isReady()) {
            Logger.warn("launchBillingFlow: BillingClient is not ready");
            return BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
        }
        return billingClient.launchBillingFlow(activity, params).getResponseCode();
    }

    public void acknowledgePurchase(String purchaseToken) {
        // A missing connection or null token drops the acknowledgement with no retry, and the
        // answer is only logged.
        if (!isReady() || purchaseToken == null) {
            return;
        }
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                result -> Logger.debug("acknowledgePurchase " + result.getResponseCode()));
    }
}
