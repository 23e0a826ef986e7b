/*
 * Thin wrapper over the ad_prefs SharedPreferences file, with string and boolean getters and
 * setters.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value preferences of the region selection and ads, backed by SharedPreferences.
 */
public class AdPrefs {
    private static final String PREFS = "ad_prefs";

    private final SharedPreferences prefs;

    private AdPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AdPrefs get(Context context) {
        // Builds a new wrapper on each call; Android hands every wrapper the same cached file for
        // this name.
        return new AdPrefs(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously, but the value is readable in this process at once.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
