package cloud.zentetro.common.report.reporter;

import cloud.zentetro.base.util.Logger;

/**
 * Analytics events. The analytics service is a host service that can't be had here, so events are
 * only logged, nothing is sent.
 */
public class ReportHelper {
    private static final String TAG = "ReportHelper";

    public static void reportAdShowRequest() {
        Logger.log(TAG, "ad_show_request");
    }

    public static void reportRewarded() {
        Logger.log(TAG, "rewarded");
    }

    public static void reportVipDialogShown() {
        Logger.log(TAG, "vip_dialog_shown");
    }
}
