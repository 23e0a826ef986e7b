/*
 * Single front to a ServerFunctions backend: its getters pass the backend's LiveData straight
 * through, and each command is queued on the network executor so the caller never blocks on the
 * backend. Commands return nothing; their effect shows up only in the subscriptions, URL and
 * loading LiveData. The executors and backend come from the first getInstance call and are kept
 * for the process.
 */
package com.free.iab.vip.billing.data.network;

import androidx.lifecycle.LiveData;

import com.free.iab.vip.billing.AppExecutors;
import com.free.iab.vip.billing.data.PurchaseInfo;
import com.free.iab.vip.billing.data.UrlData;
import com.free.iab.vip.billing.data.network.firebase.ServerFunctions;

import java.util.List;

/**
 * The subscription data the app's server holds; calls go out on the network executor.
 */
public class SubscriptionApi {

    private static volatile SubscriptionApi instance;

    private final AppExecutors executors;
    private final ServerFunctions server;

    private SubscriptionApi(AppExecutors executors, ServerFunctions server) {
        this.executors = executors;
        this.server = server;
    }

    /**
     * Later calls return the first instance and ignore their arguments, so they keep using the
     * first backend.
     */
    public static SubscriptionApi getInstance(AppExecutors executors, ServerFunctions server) {
        if (instance == null) {
            synchronized (SubscriptionApi.class) {
                if (instance == null) {
                    instance = new SubscriptionApi(executors, server);
                }
            }
        }
        return instance;
    }

    public LiveData<UrlData> getPrimaryUrl() {
        return server.getPrimaryUrl();
    }

    public LiveData<UrlData> getSecondaryUrl() {
        return server.getSecondaryUrl();
    }

    public LiveData<List<PurchaseInfo>> getSubscriptions() {
        return server.getSubscriptions();
    }

    public LiveData<Boolean> getConnectionState() {
        // The backend's loading flag under another name.
        return server.getLoading();
    }

    public void refresh() {
        // The network pool has three threads, so several queued commands can run at once and
        // finish in any order.
        executors.networkIO.execute(server::updateSubscriptionStatus);
    }

    /**
     * Registers this install with the server.
     */
    public void fetchUrl(String instanceId) {
        executors.networkIO.execute(() -> server.registerInstanceId(instanceId));
    }

    /**
     * Registers a purchase with the server.
     */
    public void reportEvent(String sku, String purchaseToken) {
        executors.networkIO.execute(() -> server.registerSubscription(sku, purchaseToken));
    }

    /**
     * Moves a purchase to this user on the server.
     */
    public void logEvent(String sku, String purchaseToken) {
        executors.networkIO.execute(() -> server.transferSubscription(sku, purchaseToken));
    }

    /**
     * Unregisters this install from the server.
     */
    public void trackScreen(String instanceId) {
        executors.networkIO.execute(() -> server.unregisterInstanceId(instanceId));
    }
}
