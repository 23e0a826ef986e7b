package app.secret;

import android.content.Context;

import app.base.ReloadConfig;

/**
 * Supplies the API protocol's AES key from the setting that the app and its API server share.
 */
public class KeyProvider {
    public static KeyProvider instance;

    public Context context;

    public KeyProvider(Context context) {
        this.context = context;
    }

    public static synchronized KeyProvider getInstance(Context context) {
        if (instance == null) {
            instance = new KeyProvider(context.getApplicationContext());
        }
        return instance;
    }

    public String getKey() {
        return ReloadConfig.settings(context).getProperty("key");
    }
}
