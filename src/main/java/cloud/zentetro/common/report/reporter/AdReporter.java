package cloud.zentetro.common.report.reporter;

import cloud.zentetro.base.util.Logger;

/**
 * Analytics events. The analytics service is a host service that can't be had here, so events are
 * only logged, nothing is sent.
 */
public class AdReporter {
    private static final String TAG = "AdReporter";

    public static void logAdLoaded() {
        Logger.log(TAG, "ad_loaded");
    }

    public static void logAdRequest() {
        Logger.log(TAG, "ad_request");
    }

    public static void logAdRewarded() {
        Logger.log(TAG, "ad_rewarded");
    }
}
