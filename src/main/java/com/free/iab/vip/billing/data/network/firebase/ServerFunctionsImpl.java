/*
 * Checks subscriptions against the app's server: updateSubscriptionStatus sends one check per Play
 * purchase BillingClientLifecycle currently holds, while registration and transfer check a single
 * sku and token. Each answer becomes a PurchaseInfo marked active only for a successful reply with
 * status 0 and active 1; answers gather in a shared list and are posted together as subscriptions
 * once the expected count arrives. Loading turns true as each request goes out and false when the
 * batch completes. Instance id calls only log.
 */
package com.free.iab.vip.billing.data.network.firebase;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.base.ReloadConfig;
import app.vipsdk.VipHost;

import cloud.zentetro.base.util.Logger;
import cloud.zentetro.common.server.ServerClient;
import cloud.zentetro.common.server.UrlBuilder;

import com.android.billingclient.api.Purchase;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.data.PurchaseInfo;
import com.free.iab.vip.billing.data.UrlData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import remote.Analytics;
import u1.ServerInfo;

/**
 * The app server's subscription check: posts each Play purchase held on this device to the host's
 * check path and keeps what the server answers for each.
 */
public class ServerFunctionsImpl implements ServerFunctions {

    private static final ServerFunctionsImpl instance = new ServerFunctionsImpl();

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<UrlData> primaryUrl = new MutableLiveData<>();
    private final MutableLiveData<UrlData> secondaryUrl = new MutableLiveData<>();
    private final MutableLiveData<List<PurchaseInfo>> subscriptions = new MutableLiveData<>();

    public static ServerFunctionsImpl getInstance() {
        return instance;
    }

    /**
     * The check's answer for one purchase: active 1 while the server grants it.
     */
    public static class CheckResponse extends ServerInfo {
        @SerializedName("active")
        public int active;
    }

    @Override
    public LiveData<Boolean> getLoading() {
        return loading;
    }

    @Override
    public LiveData<UrlData> getPrimaryUrl() {
        return primaryUrl;
    }

    @Override
    public LiveData<UrlData> getSecondaryUrl() {
        return secondaryUrl;
    }

    @Override
    public LiveData<List<PurchaseInfo>> getSubscriptions() {
        return subscriptions;
    }

    @Override
    public void updateSubscriptionStatus() {
        // Reads the last posted purchases, so an update before billing has delivered any posts an
        // empty list.
        BillingClientLifecycle billing = Analytics.getInstance().getBillingClientLifecycle();
        List<Purchase> purchases = billing == null ? null : billing.purchases.getValue();
        List<PurchaseInfo> checked = new ArrayList<>();
        // No purchases means no requests: an empty list is posted at once and loading is not
        // touched.
        if (purchases == null || purchases.isEmpty()) {
            subscriptions.postValue(checked);
            return;
        }
        for (Purchase purchase : purchases) {
            // Only each purchase's first sku is checked, null when it has none; all calls share
            // one list and the total count, so with three purchases the list is posted when the
            // third answer lands, in arrival order.
            check(purchase.getSkus().isEmpty() ? null : purchase.getSkus().get(0), purchase.getPurchaseToken(), checked, purchases.size());
        }
    }

    @Override
    public void registerSubscription(String sku, String purchaseToken) {
        // A fresh list with expected 1 posts this single answer alone, replacing whatever
        // subscriptions were shown.
        check(sku, purchaseToken, new ArrayList<>(), 1);
    }

    @Override
    public void transferSubscription(String sku, String purchaseToken) {
        // A transfer sends the same check as a registration.
        registerSubscription(sku, purchaseToken);
    }

    @Override
    public void registerInstanceId(String instanceId) {
        Logger.debug("registerInstanceId " + instanceId);
    }

    @Override
    public void unregisterInstanceId(String instanceId) {
        Logger.debug("unregisterInstanceId " + instanceId);
    }

    /**
     * Asks the server about one purchase and adds the answer to checked; once all expected answers
     * are in, they become the subscriptions.
     */
    private void check(String sku, String token, List<PurchaseInfo> checked, int expected) {
        VipHost host = Analytics.getInstance().getHost();
        Pair<String, Integer> pair = ReloadConfig.cachedPair;
        // Without a host or cached server pair no request is sent and neither loading nor
        // subscriptions changes.
        if (host == null || pair == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sku", sku);
        params.put("token", token);
        loading.postValue(true);
        // The URL comes from the cached server pair and the host's check path; sku and token
        // travel as post parameters.
        String url = UrlBuilder.buildUrl(pair, host.getCheckPath());
        ServerClient.getInstance(host.getApplication()).postAsync(url, (success, statusCode, info, origin, enciv) -> {
            PurchaseInfo purchaseInfo = new PurchaseInfo();
            purchaseInfo.sku = sku;
            purchaseInfo.purchaseToken = token;
            // A failed reply still adds an entry, marked inactive, instead of being skipped.
            purchaseInfo.active = success && statusCode == 0 && info != null && info.active == 1;
            // Answers can arrive on different threads, so adding and the count check share the
            // list's lock; a copy is posted so observers never hold the list being filled.
            synchronized (checked) {
                checked.add(purchaseInfo);
                if (checked.size() == expected) {
                    loading.postValue(false);
                    subscriptions.postValue(new ArrayList<>(checked));
                }
            }
        }, CheckResponse.class, params);
    }
}
