package com.free.iab.vip;

import android.app.Application;

import app.host.AppHost;
import app.vipsdk.VipHost;

import com.android.billingclient.api.PlayAccount;

import com.free.iab.vip.billing.AppExecutors;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.data.SubscriptionRepository;
import com.free.iab.vip.billing.data.disk.DiskStore;
import com.free.iab.vip.billing.data.disk.SubscriptionDiskStore;
import com.free.iab.vip.billing.data.network.SubscriptionApi;
import com.free.iab.vip.billing.data.network.firebase.MockServerFunctions;
import com.free.iab.vip.vad.AdConfig;

import java.lang.reflect.Proxy;

import remote.Analytics;

/**
 * A host for tests: the given ad config and plans, the billing stand-in with an unpaid account, a
 * server that knows no subscriptions, and no VPN connection.
 */
public class TestVipHost {

    public static void install(Application app, AdConfig config) {
        VipHost host = (VipHost) Proxy.newProxyInstance(VipHost.class.getClassLoader(),
                new Class<?>[]{VipHost.class, AppHost.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getApplication": return app;
                        case "getVadConfig": return config;
                        case "getBillingLifecycle": return BillingClientLifecycle.getInstance(app);
                        case "getNetworkRepository": return api();
                        case "getBillingRepository": return SubscriptionRepository.getInstance(SubscriptionDiskStore.getInstance(
                                new AppExecutors(), DiskStore.getInstance(app)), api(), BillingClientLifecycle.getInstance(app));
                        case "getUnblockServerAds": return config.getRewardedConfig();
                        case "getConnectedAds": return config.getInterstitialConfig();
                        default: return method.getReturnType() == boolean.class ? false : null;
                    }
                });
        Analytics.getInstance().init(host);
        PlayAccount.reset();
        BillingClientLifecycle.getInstance(app).purchases.setValue(null);
    }

    /**
     * Leaves no paid account, purchase or host behind for the next test.
     */
    public static void reset(Application app) {
        PlayAccount.reset();
        BillingClientLifecycle.getInstance(app).purchases.setValue(null);
        Analytics.getInstance().init(null);
    }

    private static SubscriptionApi api() {
        return SubscriptionApi.getInstance(new AppExecutors(), MockServerFunctions.getInstance());
    }
}
