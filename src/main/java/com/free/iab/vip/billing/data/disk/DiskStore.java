/*
 * Lazily creates one process-wide holder for the subscription cache, built from the Context passed
 * to the first getInstance call; later calls return it and ignore their Context.
 */
package com.free.iab.vip.billing.data.disk;

import android.content.Context;

/**
 * The on-device stores of the billing data.
 */
public class DiskStore {

    /**
     * Volatile so the double-checked locking never hands out a half-built store.
     */
    private static volatile DiskStore instance;

    private final SubscriptionCache subscriptionCache;

    private DiskStore(Context context) {
        subscriptionCache = new SubscriptionCache(context);
    }

    public static DiskStore getInstance(Context context) {
        if (instance == null) {
            synchronized (DiskStore.class) {
                if (instance == null) {
                    instance = new DiskStore(context);
                }
            }
        }
        return instance;
    }

    public SubscriptionCache subscriptionCache() {
        return subscriptionCache;
    }
}
