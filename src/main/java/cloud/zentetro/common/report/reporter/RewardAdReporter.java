package cloud.zentetro.common.report.reporter;

import cloud.zentetro.base.util.Logger;

/**
 * Analytics events. The analytics service is a host service that can't be had here, so events are
 * only logged, nothing is sent.
 */
public class RewardAdReporter {
    private static final String TAG = "RewardAdReporter";

    public static void reportAdShow() {
        Logger.log(TAG, "reward_ad_show");
    }

    public static void reportDialogShow() {
        Logger.log(TAG, "reward_dialog_show");
    }

    public static void reportRewarded() {
        Logger.log(TAG, "reward_rewarded");
    }
}
