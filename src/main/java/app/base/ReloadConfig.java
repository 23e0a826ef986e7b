/*
 * Reads assets/api.properties into Properties, and on first use of the class fills the host pair,
 * the environment and the cloud path from it. ContextHolder must hold the application context
 * before then.
 */
package app.base;

import android.content.Context;
import android.util.Pair;

import app.config2.AppState;

import cloud.zentetro.base.util.ContextHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The API host pair, environment and cloud-config path, read from the setting the app ships
 * (assets/api.properties).
 */
public class ReloadConfig {
    private static final String SETTINGS = "api.properties";

    public static Pair<String, Integer> cachedPair;
    public static String environment;

    static {
        Properties settings = settings(ContextHolder.getAppContext());
        // A missing port becomes 0 through the "0" default. A non-numeric port throws in this
        // static block, so the class fails to initialize.
        cachedPair = new Pair<>(settings.getProperty("host"), Integer.parseInt(settings.getProperty("port", "0")));
        environment = settings.getProperty("environment");
        // The cloud_path value, or null when it is absent, is passed on to AppState.
        AppState.setToken(settings.getProperty("cloud_path"));
    }

    /**
     * Opens the asset again on each call. If it cannot be read, the stack trace is printed and an
     * empty Properties is returned, so every getProperty gives null.
     */
    public static Properties settings(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(SETTINGS)) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
