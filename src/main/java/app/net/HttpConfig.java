/*
 * Settings read by HttpClient's constructor: timeouts in milliseconds (10 s connect, 30 s read and
 * write by default) and an optional cache.
 */
package app.net;

import okhttp3.Cache;

public class HttpConfig {
    public long connectTimeout = 10_000;
    public long readTimeout = 30_000;
    public long writeTimeout = 30_000;
    public Cache cache = null;
}
