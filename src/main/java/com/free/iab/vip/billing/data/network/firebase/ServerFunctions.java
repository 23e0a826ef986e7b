/*
 * Contract between SubscriptionApi and a subscription backend: four getters expose LiveData the
 * backend owns, and five void commands ask it to check or register state, with results appearing
 * only through those LiveData.
 */
package com.free.iab.vip.billing.data.network.firebase;

import androidx.lifecycle.LiveData;

import com.free.iab.vip.billing.data.PurchaseInfo;
import com.free.iab.vip.billing.data.UrlData;

import java.util.List;

/**
 * The app server's subscription calls.
 */
public interface ServerFunctions {

    LiveData<Boolean> getLoading();

    LiveData<UrlData> getPrimaryUrl();

    LiveData<UrlData> getSecondaryUrl();

    LiveData<List<PurchaseInfo>> getSubscriptions();

    void updateSubscriptionStatus();

    void registerSubscription(String sku, String purchaseToken);

    void transferSubscription(String sku, String purchaseToken);

    void registerInstanceId(String instanceId);

    void unregisterInstanceId(String instanceId);
}
