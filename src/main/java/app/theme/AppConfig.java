/*
 * Static holder for a base URL and an enabled flag, disabled by default; setConfig replaces both
 * in one call.
 */
package app.theme;

public class AppConfig {
    private static String baseUrl = "https://www.google.com.hk/";
    private static boolean enabled = false;

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setConfig(boolean enable, String url) {
        enabled = enable;
        baseUrl = url;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
