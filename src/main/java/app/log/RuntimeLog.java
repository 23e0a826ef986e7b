/*
 * Gates logging behind Log.isLoggable using tags that share the "TRuntime." prefix. Each public
 * method builds its tag through tagFor and returns early unless that level is enabled for the tag;
 * the format variants then build their message with String.format, so formatting costs nothing
 * while the level is off.
 */
package app.log;

import android.os.Build;
import android.util.Log;

public final class RuntimeLog {

    private static final String tagPrefix = "TRuntime.";
    /**
     * The upper bound that limitTag applies when tagFor runs below API 26.
     */
    private static final int maxTagLength = 23;

    private RuntimeLog() {

    }

    /**
     * Cuts the joined tag to its first 23 characters; the 9-character prefix leaves 14 for the
     * caller's tag, so "ConnectionManager" becomes "TRuntime.ConnectionMana".
     */
    private static String limitTag(String prefix, String tag) {
        String rawTag = prefix + tag;
        if (rawTag.length() <= maxTagLength) {
            return rawTag;
        } else {
            return rawTag.substring(0, maxTagLength);
        }
    }

    public static void debug(String tag, String message) {
        if (!Log.isLoggable(tagFor(tag), Log.DEBUG)) {
            return;
        }
    }

    public static void debugFormat(String tag, String pattern, Object arg) {
        if (!Log.isLoggable(tagFor(tag), Log.DEBUG)) {
            return;
        }
        String message = String.format(pattern, arg);
    }

    public static void debugFormat(String tag, String pattern, Object arg1, Object arg2) {
        if (!Log.isLoggable(tagFor(tag), Log.DEBUG)) {
            return;
        }
        String message = String.format(pattern, arg1, arg2);
    }

    /**
     * The array is passed as the whole argument list, so each element fills one format specifier
     * in order.
     */
    public static void debugVarargs(String tag, String pattern, Object... args) {
        if (!Log.isLoggable(tagFor(tag), Log.DEBUG)) {
            return;
        }
        String message = String.format(pattern, args);
    }

    public static void error(String tag, String message, Throwable thrown) {
        if (!Log.isLoggable(tagFor(tag), Log.ERROR)) {
            return;
        }
    }

    /**
     * From API 26 on, the full prefixed tag is used even when it is longer than 23 characters.
     */
    private static String tagFor(String tag) {
        // Before API 26 log tags are limited to 23 characters
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return limitTag(tagPrefix, tag);
        } else {
            return tagPrefix + tag;
        }
    }

    public static void infoFormat(String tag, String pattern, Object arg) {
        if (!Log.isLoggable(tagFor(tag), Log.INFO)) {
            return;
        }
        String message = String.format(pattern, arg);
    }

    public static void warnFormat(String tag, String pattern, Object arg) {
        if (!Log.isLoggable(tagFor(tag), Log.WARN)) {
            return;
        }
        String message = String.format(pattern, arg);
    }
}
