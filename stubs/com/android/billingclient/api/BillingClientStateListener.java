// Stand-in for Google Play Billing Library 4.x (com.android.billingclient:billing), which is not
// served here. Only the members this app calls.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
