/*
 * Stores VIP values in the private "vip_prefs" SharedPreferences of the application context,
 * looked up again on each access. Writes use apply, so they reach disk asynchronously. Ad click
 * counts and times are kept per id under a prefixed key.
 */
package app.vip;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.zentetro.common.app.CommonApplication;

/**
 * Preferences of the VIP layer: the cached subscription list and the ad click counts.
 */
public class VipPrefs {

    private static final VipPrefs instance = new VipPrefs();

    public static VipPrefs getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return CommonApplication.getAppContext().getSharedPreferences("vip_prefs", Context.MODE_PRIVATE);
    }

    public String getSubscriptionListData() {
        // Returns "" when nothing has been stored yet.
        return prefs().getString("subscription_list_data", "");
    }

    public void setSubscriptionListData(String data) {
        prefs().edit().putString("subscription_list_data", data).apply();
    }

    public String getSubscriptionListIv() {
        return prefs().getString("subscription_list_iv", "");
    }

    public void setSubscriptionListIv(String iv) {
        prefs().edit().putString("subscription_list_iv", iv).apply();
    }

    public int getAdClickCount(String id) {
        // The key joins prefix and id, e.g. id "home" reads "ad_click_count_home"; an unseen id
        // gives 0.
        return prefs().getInt("ad_click_count_" + id, 0);
    }

    public void setAdClickCount(String id, int count) {
        prefs().edit().putInt("ad_click_count_" + id, count).apply();
    }

    public long getAdClickTime(String id) {
        // An unseen id gives 0, like the count.
        return prefs().getLong("ad_click_time_" + id, 0);
    }

    public void setAdClickTime(String id, long time) {
        prefs().edit().putLong("ad_click_time_" + id, time).apply();
    }
}
