package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.zentetro.base.util.ContextHolder;

/**
 * Minimal copy (menu helper's; the base helper owns the full one): the menu, rating and consent
 * values, backed by SharedPreferences.
 */
public class AppPreferences {

    private static AppPreferences instance;
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences(ContextHolder.getAppContext());
        }
        return instance;
    }

    /**
     * The GDPR menu item is for users who were asked for consent.
     */
    public boolean isGdprEnabled() {
        return isConsentAsked();
    }

    public int getLaunchCount() {
        return prefs.getInt("launch_count", 0);
    }

    public void setLaunchCount(int count) {
        prefs.edit().putInt("launch_count", count).apply();
    }

    public void markRated() {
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
        return prefs.getBoolean("consent_given", false);
    }

    public void setConsentGiven(boolean given) {
        prefs.edit().putBoolean("consent_given", given).apply();
    }

    public boolean isConsentAsked() {
        return prefs.getBoolean("consent_asked", false);
    }

    public void setConsentAsked(boolean asked) {
        prefs.edit().putBoolean("consent_asked", asked).apply();
    }

    private void increment(String key) {
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
