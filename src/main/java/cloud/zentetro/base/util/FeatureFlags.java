/*
 * Process-wide switches held in static fields that start false and change only through their
 * setters. There is no locking, so a change made on one thread is not guaranteed to be seen at
 * once by another. isUnlocked keeps no flag of its own and asks ConnectionUtil.isVip on every
 * call.
 */
package cloud.zentetro.base.util;

public class FeatureFlags {

    private static boolean debugEnabled;

    private static boolean testMode;

    private static boolean loggingEnabled;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /**
     * The home screen's unlock: the user's VIP state.
     */
    public static boolean isUnlocked() {
        return ConnectionUtil.isVip();
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        FeatureFlags.debugEnabled = debugEnabled;
    }

    public static void setTestMode(boolean testMode) {
        FeatureFlags.testMode = testMode;
    }

    public static void setLoggingEnabled(boolean loggingEnabled) {
        FeatureFlags.loggingEnabled = loggingEnabled;
    }
}
