package com.free.iab.vip.billing;

/**
 * Billing switches set by the app.
 */
public class BillingConfig {

    /**
     * When true, subscription checks go to the mock server functions instead of the app's server.
     */
    public static boolean useMockServer = false;
}
