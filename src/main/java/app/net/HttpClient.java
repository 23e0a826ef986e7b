/*
 * Builds OkHttp requests for GET, and for POST with a JSON, text, byte or form body. Each request
 * is handed back as an unexecuted Call, so the caller chooses whether to execute or enqueue it.
 * Timeouts and an optional response cache come from HttpConfig at construction. The one client
 * then serves every request made through this instance.
 */
package app.net;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Wraps one client built at construction. Every method only builds a request and returns
 * client.newCall(...) for it.
 */
public class HttpClient {
    /**
     * Content type for postJson; TEXT_TYPE serves postBytes and postText.
     */
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType TEXT_TYPE = MediaType.parse("text/plain; charset=utf-8");

    /**
     * Built once in the constructor and not replaced afterwards, so all calls share its connection
     * pool and cache.
     */
    private OkHttpClient client;

    public HttpClient(HttpConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // With a null config the builder keeps OkHttp's own default timeouts and no cache.
        if (config != null) {
            // HttpConfig values are milliseconds, so the default connectTimeout of 10_000 gives 10
            // seconds.
            builder.connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS);
            builder.readTimeout(config.readTimeout, TimeUnit.MILLISECONDS);
            builder.writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS);
            if (config.cache != null) {
                builder.cache(config.cache);
            }
        }
        client = builder.build();
    }

    // the map entries become the fields of a form body
    public Call getWithHeaders(String url, Map<String, String> headers) {
        // Although it is named like a GET, the request is a POST with a form-encoded body. The map
        // must be non-null because it is iterated without a check, and an empty map sends an empty
        // form.
        FormBody.Builder headerBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            headerBuilder.add(entry.getKey(), entry.getValue());
        }
        FormBody headers2 = headerBuilder.build();
        Request.Builder requestBuilder = new Request.Builder().url(url).post(headers2);
        return client.newCall(requestBuilder.build());
    }

    public Call get(String url, Map<String, String> headers) {
        Request.Builder requestBuilder = new Request.Builder().url(url).get();
        // A null or empty map adds no headers. addHeader appends rather than replaces, so the
        // request keeps any headers OkHttp adds itself.
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return client.newCall(requestBuilder.build());
    }

    public Call postJson(String url, Map<String, String> headers, String json) {
        RequestBody requestBody = null;
        // The charset in JSON_TYPE makes OkHttp encode the string as UTF-8.
        requestBody = RequestBody.create(JSON_TYPE, json);
        Request.Builder requestBuilder = new Request.Builder().
                url(url).
                post(requestBody);
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return client.newCall(requestBuilder.build());
    }

    public Call postBytes(String url, Map<String, String> headers, @Nullable byte[] body) {
        RequestBody requestBody = null;
        // A null body is replaced by a zero-length array, so the POST still carries a text/plain
        // body with a content length of 0.
        requestBody = RequestBody.create(TEXT_TYPE, body == null ? new byte[0] : body);
        Request.Builder requestBuilder = new Request.Builder().
                url(url).
                post(requestBody);
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return client.newCall(requestBuilder.build());
    }

    public Call postText(String url, Map<String, String> headers, String text) {
        RequestBody requestBody = null;
        // Encoded as UTF-8 per TEXT_TYPE.
        requestBody = RequestBody.create(TEXT_TYPE, text);
        Request.Builder requestBuilder = new Request.Builder().
                url(url).
                post(requestBody);
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return client.newCall(requestBuilder.build());
    }

}
