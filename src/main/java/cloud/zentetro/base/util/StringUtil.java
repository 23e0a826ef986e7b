/*
 * Resolves string resources through ContextHolder's application context.
 */
package cloud.zentetro.base.util;

/**
 * App strings through ContextHolder's application context.
 */
public class StringUtil {

    public static String getString(int resId) {
        return ContextHolder.getAppContext().getString(resId);
    }

    /**
     * Passes value as the only format argument, e.g. "%d days" with 3 gives "3 days".
     */
    public static String getFormattedString(int resId, long value) {
        return ContextHolder.getAppContext().getString(resId, value);
    }
}
