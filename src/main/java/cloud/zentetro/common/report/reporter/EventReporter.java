package cloud.zentetro.common.report.reporter;

import cloud.zentetro.base.util.Logger;

/**
 * Analytics events. The analytics service is a host service that can't be had here, so events are
 * only logged, nothing is sent.
 */
public class EventReporter {
    private static final String TAG = "EventReporter";

    public static void report(String event) {
        Logger.log(TAG, event);
    }

    public static void report(int code) {
        Logger.log(TAG, "event code=" + code);
    }

    public static void reportFailure(int reason) {
        Logger.log(TAG, "event failure reason=" + reason);
    }
}
