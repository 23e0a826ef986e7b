package app.net;

import b.n0_2;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.b0_2;
import okhttp3.c0_2;
import okhttp3.e_2;
import okhttp3.q_2;
import okhttp3.s_2;
import okhttp3.x_2;
import okhttp3.z_2;

/**
 * Wraps one client built at construction. Every method only builds a request and returns
 * client.b(...) for it.
 */
public class HttpClient {
    public static final x_2 JSON_TYPE = x_2.d("application/json; charset=utf-8");
    public static final x_2 TEXT_TYPE = x_2.d("text/plain; charset=utf-8");

    private z_2 client;

    /**
     * A null config keeps the builder defaults. Timeouts are taken as milliseconds, so 10_000
     * means 10 seconds. A null cache is skipped.
     */
    public HttpClient(HttpConfig config) {
        z_2.b_2 builder = new z_2.b_2();
        if (config != null) {
            builder.i(config.connectTimeout, TimeUnit.MILLISECONDS);
            builder.C(config.readTimeout, TimeUnit.MILLISECONDS);
            builder.J(config.writeTimeout, TimeUnit.MILLISECONDS);
            if (config.cache != null) {
                builder.o(config.cache);
            }
        }
        client = builder.d();
    }

    // the map entries become the fields of a form body
    public e_2 getWithHeaders(String url, Map<String, String> headers) {
        s_2.a_2 headerBuilder = new s_2.a_2();
        // headers must not be null here, because entrySet() is called without a check.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            headerBuilder.a(entry.getKey(), entry.getValue());
        }
        s_2 headers2 = headerBuilder.c();
        b0_2.a_2 requestBuilder = new b0_2.a_2().q(url).l(headers2);
        return client.b(requestBuilder.b());
    }

    public e_2 get(String url, Map<String, String> headers) {
        b0_2.a_2 requestBuilder = new b0_2.a_2().q(url).f();
        // A null or empty map adds no headers.
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.a(entry.getKey(), entry.getValue());
            }
        }
        return client.b(requestBuilder.b());
    }

    public e_2 postJson(String url, Map<String, String> headers, String json) {
        c0_2 requestBody = null;
        // json is passed through as it is; no escaping or validation happens here.
        requestBody = c0_2.d(JSON_TYPE, json);
        b0_2.a_2 requestBuilder = new b0_2.a_2().
                q(url).
                l(requestBody);
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.a(entry.getKey(), entry.getValue());
            }
        }
        return client.b(requestBuilder.b());
    }

    public e_2 postBytes(String url, Map<String, String> headers, @n0_2 byte[] body) {
        c0_2 requestBody = null;
        // A null body is sent as a zero-length byte array instead of failing.
        requestBody = c0_2.f(TEXT_TYPE, body == null ? new byte[0] : body);
        b0_2.a_2 requestBuilder = new b0_2.a_2().
                q(url).
                l(requestBody);
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.a(entry.getKey(), entry.getValue());
            }
        }
        return client.b(requestBuilder.b());
    }

    public e_2 postText(String url, Map<String, String> headers, String text) {
        c0_2 requestBody = null;
        requestBody = c0_2.d(TEXT_TYPE, text);
        b0_2.a_2 requestBuilder = new b0_2.a_2().
                q(url).
                l(requestBody);
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.a(entry.getKey(), entry.getValue());
            }
        }
        return client.b(requestBuilder.b());
    }

}
