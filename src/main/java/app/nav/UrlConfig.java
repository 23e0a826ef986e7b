/*
 * Holds one process-wide base URL in a static field; setBaseUrl replaces it for every later
 * getBaseUrl call.
 */
package app.nav;

public class UrlConfig {

    private static String baseUrl = "https://www.google.com.hk/";

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        UrlConfig.baseUrl = baseUrl;
    }

}
