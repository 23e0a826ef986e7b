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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import remote.Analytics;
import u1.ServerInfo;

/**
 * The app server's subscription check: posts the Play purchases held on this device to the host's
 * check path and keeps the subscriptions the server answers with.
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
     * The check's answer.
     */
    public static class CheckResponse extends ServerInfo {
        @SerializedName("subscriptions")
        public List<PurchaseInfo> subscriptions;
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
        BillingClientLifecycle billing = Analytics.getInstance().getBillingClientLifecycle();
        List<Purchase> purchases = billing == null ? null : billing.purchases.getValue();
        Map<String, String> params = new HashMap<>();
        if (purchases != null) {
            int i = 0;
            for (Purchase purchase : purchases) {
                params.put("sku" + i, purchase.getSkus().isEmpty() ? "" : purchase.getSkus().get(0));
                params.put("token" + i, purchase.getPurchaseToken());
                i++;
            }
        }
        check(params);
    }

    @Override
    public void registerSubscription(String sku, String purchaseToken) {
        Map<String, String> params = new HashMap<>();
        params.put("sku0", sku);
        params.put("token0", purchaseToken);
        check(params);
    }

    @Override
    public void transferSubscription(String sku, String purchaseToken) {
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

    private void check(Map<String, String> params) {
        VipHost host = Analytics.getInstance().getHost();
        Pair<String, Integer> pair = ReloadConfig.cachedPair;
        if (host == null || pair == null) {
            return;
        }
        loading.postValue(true);
        String url = UrlBuilder.buildUrl(pair, host.getCheckPath());
        ServerClient.getInstance(host.getApplication()).postAsync(url, (success, statusCode, info, origin, enciv) -> {
            loading.postValue(false);
            if (success && statusCode == 0 && info != null) {
                subscriptions.postValue(info.subscriptions);
            }
        }, CheckResponse.class, params);
    }
}
