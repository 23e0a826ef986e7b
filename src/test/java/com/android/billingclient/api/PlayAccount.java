package com.android.billingclient.api;

/**
 * Test-only switch of the Play Billing stand-in: the signed-in account pays for a subscription.
 */
public class PlayAccount {

    public static void subscribe(String sku) throws Exception {
        BillingClient.OWNED.add(new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku
                + "\",\"purchaseState\":0,\"acknowledged\":true}", "signature"));
    }

    public static void reset() {
        BillingClient.OWNED.clear();
    }
}
