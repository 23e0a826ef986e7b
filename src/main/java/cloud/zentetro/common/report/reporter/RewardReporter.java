package cloud.zentetro.common.report.reporter;

import cloud.zentetro.base.util.Logger;

/**
 * Analytics events. The analytics service is a host service that can't be had here, so events are
 * only logged, nothing is sent.
 */
public class RewardReporter {
    private static final String TAG = "RewardReporter";

    public static void reportAdReady() {
        Logger.log(TAG, "reward_ad_ready");
    }
}
