/*
 * Holds one process-wide base URL in a static field that starts from a fixed default until
 * setBaseUrl replaces it.
 */
package app.config2;

public class ApiEndpoint {

    private static String baseUrl = "https://www.google.com.hk/";

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        ApiEndpoint.baseUrl = baseUrl;
    }
}
