/*
 * Static reads and writes of two strings in the cipher_store SharedPreferences file, using key
 * names that PrefKeys supplies at each call.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.PrefKeys;

/**
 * Stores the encrypted cloud config and its IV, under the keys of PrefKeys.
 */
public class CipherStore {
    private static final String PREFS = "cipher_store";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getCipher(Context context) {
        // A missing value reads back as an empty string, so callers must check for empty, not
        // null.
        return prefs(context).getString(PrefKeys.getCloudInfoDecodedKey(), "");
    }

    public static void setCipher(Context context, String cipher) {
        prefs(context).edit().putString(PrefKeys.getCloudInfoDecodedKey(), cipher).apply();
    }

    public static String getIv(Context context) {
        return prefs(context).getString(PrefKeys.getCloudInfoIvKey(), "");
    }

    public static void setIv(Context context, String iv) {
        // apply saves asynchronously, and writing a cipher and then an IV makes two separate
        // edits, not one atomic change.
        prefs(context).edit().putString(PrefKeys.getCloudInfoIvKey(), iv).apply();
    }
}
