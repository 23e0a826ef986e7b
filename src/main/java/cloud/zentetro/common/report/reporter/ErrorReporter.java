package cloud.zentetro.common.report.reporter;

import android.content.Context;

import cloud.zentetro.base.util.Logger;

/**
 * Analytics events. The analytics service is a host service that can't be had here, so events are
 * only logged, nothing is sent.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void report(int code) {
        Logger.log(TAG, "error code=" + code);
    }

    public static void report(String endpoint, int code) {
        Logger.log(TAG, "error endpoint=" + endpoint + " code=" + code);
    }

    public static void reportServiceError(Context context, int code) {
        Logger.log(TAG, "service_error code=" + code);
    }
}
