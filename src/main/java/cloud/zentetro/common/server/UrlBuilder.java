package cloud.zentetro.common.server;

import android.text.TextUtils;
import android.util.Pair;

import okhttp3.HttpUrl;

/**
 * Utility of the host-related process.
 */
public class UrlBuilder {
    public static final int DEFAULT_PORT = 0;

    /**
     * Build the http URL from the host pair and the path.
     *
     * @param hostPair Pair of host and port; port 0 means the default port
     */
    public static String buildUrl(Pair<String, Integer> hostPair, String path) {
        if (hostPair == null || TextUtils.isEmpty(hostPair.first)) {
            return "";
        }
        return hostPair.second == DEFAULT_PORT
                ? new HttpUrl.Builder().scheme("http")
                .host(hostPair.first).addPathSegments(path).build().toString()
                : new HttpUrl.Builder().scheme("http")
                .host(hostPair.first).port(hostPair.second).addPathSegments(path).build().toString();
    }
}
