package cloud.zentetro.common.report.reporter;

import cloud.zentetro.base.util.Logger;

/**
 * Analytics events. The analytics service is a host service that can't be had here, so events are
 * only logged, nothing is sent.
 */
public class AdLoadReporter {
    private static final String TAG = "AdLoadReporter";

    public static void reportAdLoaded() {
        Logger.log(TAG, "ad_load_loaded");
    }
}
