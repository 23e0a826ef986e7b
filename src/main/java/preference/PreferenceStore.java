/*
 * Singleton wrapper over one SharedPreferences file, tahiti_core_preferences. Every accessor opens
 * the file through prefs, using the mode chosen by its first argument, and reads or writes one
 * key. Writes use commit, so they run synchronously and return whether the save succeeded.
 */
package preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The core's SharedPreferences. The first argument of each call asks for a file that other
 * processes also write (MODE_MULTI_PROCESS), so it is read fresh.
 */
public class PreferenceStore {
    private static final String NAME = "tahiti_core_preferences";

    private static PreferenceStore instance;

    private final Context context;

    private PreferenceStore(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context, so the singleton never holds an Activity.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null)
            instance = new PreferenceStore(context.getApplicationContext());
        return instance;
    }

    private SharedPreferences prefs(boolean multiProcess) {
        // MODE_MULTI_PROCESS makes Android reload the file when another process has changed it;
        // MODE_PRIVATE returns the in-memory copy.
        return context.getSharedPreferences(NAME, multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    public boolean getBoolean(boolean multiProcess, String key, boolean defValue) {
        return prefs(multiProcess).getBoolean(key, defValue);
    }

    public boolean putBoolean(boolean multiProcess, String key, boolean value) {
        // commit blocks the calling thread until the file is written, unlike apply.
        return prefs(multiProcess).edit().putBoolean(key, value).commit();
    }

    public String getString(boolean multiProcess, String key, String defValue) {
        return prefs(multiProcess).getString(key, defValue);
    }

    public boolean putString(boolean multiProcess, String key, String value) {
        return prefs(multiProcess).edit().putString(key, value).commit();
    }

    public Set<String> getStringSet(boolean multiProcess, String key, Set<String> defValue) {
        // Android requires callers not to modify the returned set; store a new set with
        // putStringSet instead.
        return prefs(multiProcess).getStringSet(key, defValue);
    }

    public boolean putStringSet(boolean multiProcess, String key, Set<String> value) {
        return prefs(multiProcess).edit().putStringSet(key, value).commit();
    }
}
