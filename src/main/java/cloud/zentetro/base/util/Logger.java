/*
 * Writes the app's log through android.util.Log under one fixed tag. The overloads that take a tag
 * use the caller's tag instead.
 */
package cloud.zentetro.base.util;

import android.util.Log;

/**
 * The app's log, over android.util.Log with one tag.
 */
public class Logger {
    private static final String TAG = "VpnMaster";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    /**
     * Same output as error(String).
     */
    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
