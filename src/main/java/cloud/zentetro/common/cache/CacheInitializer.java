package cloud.zentetro.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value cache, backed by SharedPreferences. initialize must run first (the
 * Application does it in onCreate).
 */
public class CacheInitializer {
    private static final String PREFS_NAME = "common_cache";
    private static SharedPreferences prefs;

    public static void initialize(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
