/*
 * Singleton that joins three LiveData feeds into one subscriptions MediatorLiveData and relays the
 * network source's primary and secondary URLs. Only the disk store's list is posted directly; a
 * new network list is acknowledged and saved to disk, and purchase updates from the billing client
 * adjust flags on the current list and save it when something changed. Either way the saved list
 * comes back through the disk observer, so disk is the single route into subscriptions. The
 * remaining public methods pass straight through to the network source.
 */
package com.free.iab.vip.billing.data;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.Logger;

import com.android.billingclient.api.Purchase;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.data.disk.SubscriptionDiskStore;
import com.free.iab.vip.billing.data.network.SubscriptionApi;

import java.util.List;

/**
 * Entry point for accessing a subscription data source.
 */
public class SubscriptionRepository {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SubscriptionRepository instance;

    private final SubscriptionDiskStore diskSource;
    private final SubscriptionApi networkSource;
    private final BillingClientLifecycle billingLifecycle;

    private MediatorLiveData<List<PurchaseInfo>> subscriptions = new MediatorLiveData<>();
    private MediatorLiveData<UrlData> primaryUrl = new MediatorLiveData<>();
    private MediatorLiveData<UrlData> secondaryUrl = new MediatorLiveData<>();

    private SubscriptionRepository(SubscriptionDiskStore diskSource, SubscriptionApi networkSource,
                                   BillingClientLifecycle billingLifecycle) {
        this.diskSource = diskSource;
        this.networkSource = networkSource;
        this.billingLifecycle = billingLifecycle;
        // postValue hands the value to the main thread, so a getValue issued right after may still
        // see the old URL.
        primaryUrl.addSource(networkSource.getPrimaryUrl(), new Observer<UrlData>() {
            @Override
            public void onChanged(UrlData urlData) {
                primaryUrl.postValue(urlData);
            }
        });
        secondaryUrl.addSource(networkSource.getSecondaryUrl(), new Observer<UrlData>() {
            @Override
            public void onChanged(UrlData urlData) {
                secondaryUrl.postValue(urlData);
            }
        });
        // The disk observer is the only place subscriptions gets a value; both the network and
        // billing paths go through diskSource and end up here.
        subscriptions.addSource(diskSource.subscriptions, new Observer<List<PurchaseInfo>>() {
            @Override
            public void onChanged(List<PurchaseInfo> subscriptionStatuses) {
                Logger.log("Subscriptions updated: " + (subscriptionStatuses == null ? 0 : subscriptionStatuses.size()));
                subscriptions.postValue(subscriptionStatuses);
            }
        });
        // A network list is not posted here; onSubscriptionsChanged saves it to disk, and the disk
        // observer then publishes it.
        subscriptions.addSource(networkSource.getSubscriptions(), new Observer<List<PurchaseInfo>>() {
            @Override
            public void onChanged(List<PurchaseInfo> subscriptionStatuses) {
                Logger.log("onChanged subscriptionStatuses = " + subscriptionStatuses);
                onSubscriptionsChanged(subscriptionStatuses);
            }
        });

        subscriptions.addSource(billingLifecycle.purchases, new Observer<List<Purchase>>() {
            @Override
            public void onChanged(List<Purchase> purchases) {
                Logger.log("onChanged purchases = " + purchases);
                // Purchase changes are applied to the list currently shown; while that is still
                // null nothing is saved and the update is dropped.
                List<PurchaseInfo> subs = subscriptions.getValue();
                if (subs != null) {
                    // An empty or missing purchase list wipes the stored subscriptions, since
                    // saving null takes the cache's clear path and posts an empty list.
                    if (purchases == null || purchases.isEmpty()) {
                        diskSource.saveSubscriptions(null);
                    } else {
                        // syncPurchaseStatus edits the PurchaseInfo objects in place, so the list
                        // saved here is the same object already held by subscriptions.
                        boolean hasChanged = syncPurchaseStatus(subs, purchases);
                        if (hasChanged) {
                            Logger.log("hasChanged " + subs);
                            diskSource.saveSubscriptions(subs);
                        }
                    }
                }
            }
        });
    }

    /**
     * Calls acknowledgePurchase once per item with whatever token it carries, without looking at
     * its purchased flag.
     */
    private void acknowledgePurchases(List<PurchaseInfo> remoteSubscription) {
        for (PurchaseInfo item :
                remoteSubscription) {
        String token = item.purchaseToken;
        billingLifecycle.acknowledgePurchase(token);
            Logger.log("acknowledgePurchase remoteSubscription " + item);
        }
    }

    /**
     * The arguments are used only by the call that creates the instance; later calls get the
     * existing object and ignore them.
     */
    public static SubscriptionRepository getInstance(SubscriptionDiskStore diskSource,
                                                     SubscriptionApi networkSource, BillingClientLifecycle billingLifecycle) {
        if (instance == null) {
            synchronized (SubscriptionRepository.class) {
                if (instance == null) {
                    instance = new SubscriptionRepository(diskSource, networkSource, billingLifecycle);
                }
            }
        }
        return instance;
    }

    /**
     * Sets each subscription's purchased flag and token from the matching purchase, if any.
     * Returns whether any purchased flag changed.
     */
    private boolean syncPurchaseStatus(@NonNull List<PurchaseInfo> subs, @NonNull List<Purchase> purchases) {
        // For each subscription every purchase is checked against the first SKU it lists, and the
        // last match supplies the token. Example: item sku "a", purchased false, purchases [{skus
        // [a], token t1}] sets purchased true, token t1 and returns true.
        boolean hasChanged = false;
        if (subs != null) {
            for (PurchaseInfo item : subs) {
                String token = item.purchaseToken;
                boolean currentPurchased = false;
                if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (TextUtils.equals(item.sku, purchase.getSkus().get(0))) {
                currentPurchased = true;
                token = purchase.getPurchaseToken();
                }
                }
                }

                // The token is written only when the flag flips, so an item already marked
                // purchased keeps its old token even if the matching purchase carries a new one.
                if (item.purchased != currentPurchased) {
                    item.purchased = currentPurchased;
                    item.purchaseToken = token;
                    hasChanged = true;
                }

            }
        }
        return hasChanged;
    }

    /**
     * The emptied list reaches subscriptions later through the disk executor and the disk
     * observer, while both URLs are nulled by posts to the main thread.
     */
    public void clear() {
        diskSource.clearSubscriptions();
        primaryUrl.postValue(null);
        secondaryUrl.postValue(null);
    }

    public void refresh() {
        networkSource.refresh();
    }

    public MediatorLiveData<UrlData> getPrimaryUrl() {
        return primaryUrl;
    }

    public LiveData<Boolean> getConnectionState() {
        return networkSource.getConnectionState();
    }

    public MediatorLiveData<UrlData> getSecondaryUrl() {
        return secondaryUrl;
    }

    public MediatorLiveData<List<PurchaseInfo>> getSubscriptions() {
        return subscriptions;
    }

    public void fetchUrl(String packageName) {
        networkSource.fetchUrl(packageName);
    }
    public void reportEvent(String packageName, String orderId) {
        networkSource.reportEvent(packageName,orderId);
    }
    public void logEvent(String tag, String msg) {
        networkSource.logEvent(tag, msg);
    }
    public void trackScreen(String screenName) {
        networkSource.trackScreen(screenName);
    }

    /**
     * Called when the remote subscription list has changed. Acknowledges the remote purchases
     * and stores the resulting list on disk.
     */
    public void onSubscriptionsChanged(@NonNull List<PurchaseInfo> remoteSubscription) {
        // Both values can be null, for example before the disk load or the first purchase query
        // has posted anything.
        List<PurchaseInfo> currentSubscription = subscriptions.getValue();
        List<Purchase> purchases = billingLifecycle.purchases.getValue();
        final List<PurchaseInfo> subscriptionStatuses = this.mergeSubscriptions(currentSubscription, remoteSubscription, purchases);
        // Acknowledgement is requested before the save is queued, and the save itself runs later
        // on the disk executor.
        if (remoteSubscription != null) {
            acknowledgePurchases(remoteSubscription);
        }
        diskSource.saveSubscriptions(subscriptionStatuses);
    }

    // The remote list is taken as it is.
    private List<PurchaseInfo> mergeSubscriptions(@NonNull List<PurchaseInfo> currentSubscription, @NonNull List<PurchaseInfo> remoteSubscription,  @NonNull List<Purchase> purchases) {
        return remoteSubscription;
    }
}
