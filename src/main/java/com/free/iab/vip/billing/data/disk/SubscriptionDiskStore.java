/*
 * Singleton that wraps the subscription cache, exposes the cache's LiveData as subscriptions and
 * runs each save on the disk executor, so saveSubscriptions returns before anything is written.
 * Clearing is just a save of an empty list.
 */
package com.free.iab.vip.billing.data.disk;

import androidx.lifecycle.LiveData;

import com.free.iab.vip.billing.AppExecutors;
import com.free.iab.vip.billing.data.PurchaseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class SubscriptionDiskStore {

    private static volatile SubscriptionDiskStore instance;

    private final DiskStore store;
    private final Executor executor;

    public LiveData<List<PurchaseInfo>> subscriptions;

    private SubscriptionDiskStore(Executor executor, DiskStore store) {
        this.executor = executor;
        this.store = store;
        // loadSubscriptions runs once here; the LiveData it returns is the one storeSubscriptions
        // later posts to, so every save shows up through subscriptions.
        this.subscriptions = store.subscriptionCache().loadSubscriptions();
    }

    /**
     * Only the first call's arguments build the instance, and the diskIO executor is taken from
     * them at that point.
     */
    public static SubscriptionDiskStore getInstance(AppExecutors appExecutors,
                                                    DiskStore store) {
        if (instance == null) {
            synchronized (SubscriptionDiskStore.class) {
                if (instance == null) {
                    instance = new SubscriptionDiskStore(appExecutors.diskIO, store);
                }
            }
        }
        return instance;
    }

    public void clearSubscriptions() {
        // An empty list takes the cache's wipe path, which blanks both stored prefs values and
        // posts an empty list.
        saveSubscriptions(new ArrayList<PurchaseInfo>());
    }

    public void saveSubscriptions(final List<PurchaseInfo> subscriptionList) {
        // The write happens later on the executor thread; the list is captured by reference, so
        // changes made to it before the task runs are what get stored.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                store.subscriptionCache().storeSubscriptions(subscriptionList);
            }
        });
    }
}
