/*
 * Returns two fixed key strings, ViewTarget and window, and the null-argument message, each from
 * its own static getter.
 */
package Hook;

public class ViewTargetKeys {

    private static final String VIEW_TARGET_KEY = "ViewTarget";
    public static String getViewTargetKey() {
        return VIEW_TARGET_KEY;
    }
    private static final String WINDOW_KEY = "window";
    public static String getWindowKey() {
        return WINDOW_KEY;
    }
    private static final String NULL_ARG_MSG = "Argument must not be null";
    public static String getNullArgumentMessage() {
        return NULL_ARG_MSG;
    }
}
