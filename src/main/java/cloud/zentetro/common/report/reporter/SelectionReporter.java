package cloud.zentetro.common.report.reporter;

import cloud.zentetro.base.util.Logger;

/**
 * Analytics events. The analytics service is a host service that can't be had here, so events are
 * only logged, nothing is sent.
 */
public class SelectionReporter {
    private static final String TAG = "SelectionReporter";

    public static void report(String serverId, String from) {
        Logger.log(TAG, "selection server=" + serverId + " from=" + from);
    }
}
