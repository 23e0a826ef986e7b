/*
 * Singleton over the app_preferences SharedPreferences file. It stores install referrer data, the
 * ad id, consent flags and counters for launches, ratings, closes and feedback. getInstance takes
 * its Context from ContextHolder and rebuilds the instance when that Context changes. Each setter
 * uses apply, and stored values read back as an empty string, 0 or false when absent.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.zentetro.base.util.ContextHolder;

/**
 * The app's preferences (install referrer and report, ad id, cloud-config flags), backed by
 * SharedPreferences.
 */
public class AppPreferences {
    private static final String PREFS = "app_preferences";
    /**
     * Named keys; the counter and consent keys are literals inside their methods, so renaming one
     * means changing both its getter and its setter.
     */
    private static final String KEY_REFERRER = "key_install_referrer";
    private static final String KEY_INSTALL_VERSION = "key_install_version";
    private static final String KEY_INSTALL_BEGIN_TIME = "key_install_begin_time";
    private static final String KEY_REFERRER_CLICK_TIME = "key_referrer_click_time";
    private static final String KEY_INSTALLED = "key_installed";
    private static final String KEY_INS_REPORTED = "key_ins_reported";
    private static final String KEY_INSTALL_CHECKED = "key_install_checked";
    private static final String KEY_AD_ID = "key_ad_id";
    private static final String KEY_PROXY_SELF = "key_proxy_self";
    private static final String KEY_SHOW_PROMOTE = "key_show_promote";

    private static AppPreferences instance;
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance() {
        Context context = ContextHolder.getAppContext();
        // Compares by reference: a different Context object from ContextHolder replaces the
        // instance and reopens the file with it.
        if (instance == null || instance.context != context) {
            instance = new AppPreferences(context);
            // Set after construction, because the constructor keeps only the prefs.
            instance.context = context;
        }
        return instance;
    }

    /**
     * Written only by getInstance, and used solely to detect a changed Context.
     */
    private Context context;

    public String getReferrer() {
        // Empty string when no referrer has been stored; getInsId returns this same value.
        return prefs.getString(KEY_REFERRER, "");
    }

    public void setReferrer(String referrer) {
        prefs.edit().putString(KEY_REFERRER, referrer).apply();
    }

    public void setReferrerExtra(String installVersion) {
        prefs.edit().putString(KEY_INSTALL_VERSION, installVersion).apply();
    }

    public void setInstallBeginTime(long seconds) {
        prefs.edit().putLong(KEY_INSTALL_BEGIN_TIME, seconds).apply();
    }

    public void setReferrerClickTime(long seconds) {
        prefs.edit().putLong(KEY_REFERRER_CLICK_TIME, seconds).apply();
    }

    /**
     * The install referrer, sent as "ins".
     */
    public String getInsId() {
        return getReferrer();
    }

    /**
     * The app version of the install, sent as "first_cv".
     */
    public String getFirstCv() {
        return prefs.getString(KEY_INSTALL_VERSION, "");
    }

    /**
     * The referrer click time, sent as "ct".
     */
    public long getCt() {
        return prefs.getLong(KEY_REFERRER_CLICK_TIME, 0);
    }

    /**
     * The install begin time, sent as "ins_t".
     */
    public long getInsTime() {
        return prefs.getLong(KEY_INSTALL_BEGIN_TIME, 0);
    }

    public boolean isInstalled() {
        return prefs.getBoolean(KEY_INSTALLED, false);
    }

    public void setInstalled(boolean installed) {
        prefs.edit().putBoolean(KEY_INSTALLED, installed).apply();
    }

    public void setInsReported(boolean reported) {
        prefs.edit().putBoolean(KEY_INS_REPORTED, reported).apply();
    }

    public boolean isInstallChecked() {
        return prefs.getBoolean(KEY_INSTALL_CHECKED, false);
    }

    public String getAdId() {
        return prefs.getString(KEY_AD_ID, "");
    }

    public void setAdId(String adId) {
        prefs.edit().putString(KEY_AD_ID, adId).apply();
    }

    public void setProxySelf(boolean proxySelf) {
        prefs.edit().putBoolean(KEY_PROXY_SELF, proxySelf).apply();
    }

    public boolean isShowPromote() {
        return prefs.getBoolean(KEY_SHOW_PROMOTE, false);
    }

    public void setShowPromote(boolean showPromote) {
        prefs.edit().putBoolean(KEY_SHOW_PROMOTE, showPromote).apply();
    }

    /**
     * The GDPR menu item is for users who were asked for consent.
     */
    public boolean isGdprEnabled() {
        return isConsentAsked();
    }

    public int getLaunchCount() {
        // The literal key must match the one in setLaunchCount.
        return prefs.getInt("launch_count", 0);
    }

    public void setLaunchCount(int count) {
        prefs.edit().putInt("launch_count", count).apply();
    }

    public void markRated() {
        // Each mark method adds one to its own counter, which starts from 0 when absent.
        increment("rate_count");
    }

    public void markClosed() {
        increment("close_count");
    }

    public void markFeedback() {
        increment("feedback_count");
    }

    public int getRateCount() {
        return prefs.getInt("rate_count", 0);
    }

    public int getCloseCount() {
        return prefs.getInt("close_count", 0);
    }

    public int getFeedbackCount() {
        return prefs.getInt("feedback_count", 0);
    }

    public boolean isConsentGiven() {
        // Defaults to false, so consent that was never stored counts as not given.
        return prefs.getBoolean("consent_given", false);
    }

    public void setConsentGiven(boolean given) {
        prefs.edit().putBoolean("consent_given", given).apply();
    }

    public boolean isConsentAsked() {
        // isGdprEnabled reads this same flag.
        return prefs.getBoolean("consent_asked", false);
    }

    public void setConsentAsked(boolean asked) {
        prefs.edit().putBoolean("consent_asked", asked).apply();
    }

    private void increment(String key) {
        // Reads the current count, defaulting to 0, and stores it plus one; for example, 2 becomes
        // 3.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    /**
     * The user's VIP state, decided from the purchases.
     */
    public boolean isVip() {
        return cloud.zentetro.base.util.ConnectionUtil.isVip();
    }
}
