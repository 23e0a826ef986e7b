package cloud.zentetro.common.report.reporter;

import cloud.zentetro.base.util.Logger;

/**
 * Analytics events. The analytics service is a host service that can't be had here, so events are
 * only logged, nothing is sent.
 */
public class ConnectionReporter {
    private static final String TAG = "ConnectionReporter";

    public static void report(boolean connected) {
        Logger.log(TAG, "connection connected=" + connected);
    }
}
