/*
 * Sends VIP page events to the Analytics instance, each as an event name with a parameter map. The
 * page, buy and success events carry one string parameter through log. The failure event carries
 * the SKU and an integer code, so it builds its own two-entry map.
 */
package analytics;

import java.util.HashMap;
import java.util.Map;

import remote.Analytics;

/**
 * Events of the VIP pages.
 */
public class VipAnalytics {

    public static void logPageView(String page) {
        log("c_e_vip_page_show", "c_p_page", page);
    }

    public static void logBuyClick(String sku) {
        log("c_e_vip_buy_click", "c_p_sku", sku);
    }

    public static void logPurchaseSuccess(String sku) {
        log("c_e_vip_purchase_success", "c_p_sku", sku);
    }

    public static void logPurchaseFailed(String sku, int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("c_p_sku", sku);
        params.put("c_p_code", code);
        Analytics.getInstance().logEvent("c_e_vip_purchase_failed", params);
    }

    private static void log(String name, String key, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        Analytics.getInstance().logEvent(name, params);
    }
}
