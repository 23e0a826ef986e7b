package com.free.iab.vip.billing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cloud.zentetro.base.util.Logger;

/**
 * Billing helpers for the VIP pages.
 */
public class BillingUtils {

    private static final String PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL =
            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s";

    /**
     * Opens the Play Store page that manages an owned subscription.
     */
    public static void openSku(Activity activity, String sku) {
        String url = String.format(PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL, sku, activity.getPackageName());
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.error("open subscription page", e);
        }
    }
}
