package prefs;

import android.content.Context;

import app.prefs2.SharedPrefs;

/**
 * The app's "ad_prefs" SharedPreferences file, one instance for the process.
 */
public class AdPrefs extends SharedPrefs {
    private static AdPrefs instance;

    private AdPrefs(Context context) {
        super("ad_prefs", context.getApplicationContext());
    }

    public static synchronized AdPrefs get(Context context) {
        if (instance == null) {
            instance = new AdPrefs(context);
        }
        return instance;
    }
}
