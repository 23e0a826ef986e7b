/*
 * Static store for a named service: a name, four int values set together by update, a priority and
 * an enabled flag. The ints start at UNSET and the name at null. enabled starts false and changes
 * only through setEnabled, independent of update.
 */
package app.config2;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class ServiceSettings {

    /**
     * Sentinel for an int value not yet assigned; compare getter results against it.
     */
    public static final int UNSET = -1;

    private static String name;
    @StringRes
    private static int interval = UNSET;
    @DrawableRes
    private static int retryCount = UNSET;
    @DrawableRes
    private static int timeout = UNSET;
    @DrawableRes
    private static int maxCount = UNSET;
    @ColorRes
    private static int priority = UNSET;
    /**
     * Defaults to false, and update leaves it untouched.
     */
    private static boolean enabled;

    // ------------------------------
    // Getters
    // ------------------------------

    public static String getName() {
        return name;
    }

    public static int getInterval() {
        return interval;
    }

    public static int getMaxCount() {
        return maxCount;
    }

    public static int getPriority() {
        return priority;
    }

    public static int getTimeout() {
        return timeout;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    // ------------------------------
    // Setter
    // ------------------------------

    public static void update(String name,
                              @StringRes int interval,
                              @DrawableRes int retryCount,
                              @DrawableRes int timeout,
                              @DrawableRes int maxCount) {
        // Parameter order is name, interval, retryCount, timeout, maxCount, and priority is not
        // among them.
        ServiceSettings.name = name;
        ServiceSettings.interval = interval;
        ServiceSettings.retryCount = retryCount;
        ServiceSettings.timeout = timeout;
        ServiceSettings.maxCount = maxCount;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ServiceSettings.enabled = enabled;
    }
}
