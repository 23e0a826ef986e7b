/*
 * Probes a URL with a shared OkHttp client that has 10-second connect and read timeouts. The
 * outcome and elapsed time are always posted to the main thread, never delivered during the
 * probeUrl call.
 */
package cloud.zentetro.base.util;

import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Probes a URL: 1 = no connection, 2 = connected, with the time taken in ms, reported on the main
 * thread.
 */
public class NetworkUtil {
    public static final int RESULT_NO_CONNECTION = 1;
    public static final int RESULT_CONNECTED = 2;

    /**
     * Shared by every probe so calls reuse one connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public interface ProbeCallback {
        void onProbeResult(int result, long ms);
    }

    public static void probeUrl(String url, ProbeCallback callback) {
        final long start = SystemClock.elapsedRealtime();
        Request request;
        // Building the request throws for a malformed URL. That case reports no connection with 0
        // ms and makes no call.
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            report(callback, RESULT_NO_CONNECTION, 0);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                report(callback, RESULT_NO_CONNECTION, SystemClock.elapsedRealtime() - start);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only a 2xx status counts as connected. The response is closed before reporting
                // to release its connection.
                boolean ok = response.isSuccessful();
                response.close();
                // Time runs from before the request was built, e.g. start 5000 ms and reply at
                // 7300 ms gives 2300.
                report(callback, ok ? RESULT_CONNECTED : RESULT_NO_CONNECTION, SystemClock.elapsedRealtime() - start);
            }
        });
    }

    /**
     * A null callback drops the result.
     */
    private static void report(ProbeCallback callback, int result, long ms) {
        if (callback != null) {
            ThreadUtils.post(() -> callback.onProbeResult(result, ms));
        }
    }
}
