/*
 * Hands a screen four LiveData streams taken from the subscription repository that
 * Analytics.getInstance() returns, and forwards the screen's actions to that same repository. The
 * four fields are assigned once in the constructor and point at the repository's own LiveData, so
 * observers see the repository's updates directly. The methods read no state of their own except
 * the current subscription list and the remembered selected sku.
 */
package com.free.iab.vip.billing.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import remote.Analytics;

import cloud.zentetro.base.util.Logger;

import com.free.iab.vip.billing.data.PurchaseInfo;
import com.free.iab.vip.billing.data.SubscriptionRepository;
import com.free.iab.vip.billing.data.UrlData;

import java.util.List;

/**
 * Exposes the state of the subscription repository as LiveData.
 */

public class SubscriptionViewModel extends AndroidViewModel {

    private static final String TAG = "SubViewModel";

    private SubscriptionRepository billingRepository;

    /**
     * Public so a screen can observe them directly; each is the repository's instance, not a copy.
     */
    public LiveData<Boolean> loadingState;
    public LiveData<List<PurchaseInfo>> subscriptions;
    public LiveData<UrlData> activeSubscription;
    public LiveData<UrlData> purchaseResult;

    private String selectedSku = null;

    public SubscriptionViewModel(Application application) {
        super(application);
        billingRepository = Analytics.getInstance().getSubscriptionRepository();
        loadingState = billingRepository.getConnectionState();
        subscriptions = billingRepository.getSubscriptions();
        activeSubscription = billingRepository.getPrimaryUrl();
        purchaseResult = billingRepository.getSecondaryUrl();
        // getValue() returns null here when the repository has not yet published a list.
        Logger.debug("subscriptions = " + subscriptions.getValue());
    }

    private void selectSku(String sku) {
        billingRepository.fetchUrl(sku);
        selectedSku = sku;
    }

    public void refresh() {
        billingRepository.refresh();
    }

    public void purchase(String sku, String token) {
        billingRepository.reportEvent(sku, token);
    }


    public void acknowledgeSubscriptions() {
        // Acts on a snapshot of the latest list; with no value yet it does nothing, and entries
        // missing a sku or token are skipped rather than passed to the repository.
        final List<PurchaseInfo> purchases = subscriptions.getValue();
        if (purchases == null) return;
        for (PurchaseInfo purchase : purchases) {
            final String sku = purchase.sku;
            final String token = purchase.purchaseToken;
            if (sku == null || token == null) {
                continue;
            }
            billingRepository.logEvent(sku, token);
        }
    }

    public void verifySelected() {
        // selectedSku stays null until selectSku runs, and until then this call does nothing.
        if (selectedSku != null) {
            billingRepository.trackScreen(selectedSku);
        }
    }
}
