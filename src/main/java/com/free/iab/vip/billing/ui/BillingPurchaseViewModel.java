/*
 * Turns a tap on a plan into one of two events, or none. buy first scans the purchases
 * BillingClientLifecycle holds; if one contains the sku, skuEvent fires so the page can open that
 * subscription's Play Store page. Otherwise it looks up the sku's details and fires buyEvent with
 * flow params built from them; with no details it only logs.
 */
package com.free.iab.vip.billing.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import cloud.zentetro.base.util.Logger;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.free.iab.vip.billing.BillingClientLifecycle;

import java.util.List;
import java.util.Map;

import remote.Analytics;

/**
 * Starts purchases: buyEvent carries the billing flow to launch, skuEvent an owned subscription
 * whose Play Store page should open instead.
 */
public class BillingPurchaseViewModel extends AndroidViewModel {

    public final SingleLiveEvent<BillingFlowParams> buyEvent = new SingleLiveEvent<>();

    public final SingleLiveEvent<String> skuEvent = new SingleLiveEvent<>();

    public BillingPurchaseViewModel(Application application) {
        super(application);
    }

    public void buy(String sku) {
        BillingClientLifecycle billing = Analytics.getInstance().getBillingClientLifecycle();
        // Only purchases already posted by a refresh or a finished flow are checked.
        List<Purchase> purchases = billing.purchases.getValue();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // An owned sku never reaches the billing flow; its id goes to skuEvent instead.
                if (purchase.getSkus().contains(sku)) {
                    skuEvent.setValue(sku);
                    return;
                }
            }
        }
        Map<String, SkuDetails> details = billing.getSkuDetails().getValue();
        SkuDetails skuDetails = details == null ? null : details.get(sku);
        // Details exist only after a successful refresh, so a tap before that does nothing but
        // warn.
        if (skuDetails == null) {
            Logger.warn("no details for " + sku);
            return;
        }
        buyEvent.setValue(BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }
}
