/*
 * Backend for offline runs that keeps the ServerFunctions LiveData but never contacts a server.
 * Every status update, registration or transfer posts a new empty subscription list, so observers
 * see no subscription at all. Loading stays false, the URL LiveData never receive a value, and
 * instance id calls do nothing.
 */
package com.free.iab.vip.billing.data.network.firebase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.free.iab.vip.billing.data.PurchaseInfo;
import com.free.iab.vip.billing.data.UrlData;

import java.util.ArrayList;
import java.util.List;

/**
 * A server for offline runs: it answers every check with no subscriptions.
 */
public class MockServerFunctions implements ServerFunctions {

    /**
     * Created eagerly; one instance is shared for the process.
     */
    private static final MockServerFunctions instance = new MockServerFunctions();

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<UrlData> primaryUrl = new MutableLiveData<>();
    private final MutableLiveData<UrlData> secondaryUrl = new MutableLiveData<>();
    private final MutableLiveData<List<PurchaseInfo>> subscriptions = new MutableLiveData<>();

    public static MockServerFunctions getInstance() {
        return instance;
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
        // postValue because SubscriptionApi runs this on a network-pool thread.
        subscriptions.postValue(new ArrayList<>());
    }

    @Override
    public void registerSubscription(String sku, String purchaseToken) {
        // The sku and token are ignored; a registration reads back as no subscriptions.
        updateSubscriptionStatus();
    }

    @Override
    public void transferSubscription(String sku, String purchaseToken) {
        updateSubscriptionStatus();
    }

    @Override
    public void registerInstanceId(String instanceId) {
    }

    @Override
    public void unregisterInstanceId(String instanceId) {
    }
}
