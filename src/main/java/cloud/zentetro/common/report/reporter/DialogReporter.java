package cloud.zentetro.common.report.reporter;

import cloud.zentetro.base.util.Logger;

/**
 * Analytics events. The analytics service is a host service that can't be had here, so events are
 * only logged, nothing is sent.
 */
public class DialogReporter {
    private static final String TAG = "DialogReporter";

    public static void logSpeedBoostConfirm() {
        Logger.log(TAG, "speed_boost_confirm");
    }

    public static void logTimeRewardRequest() {
        Logger.log(TAG, "time_reward_request");
    }

    public static void logVipOther() {
        Logger.log(TAG, "vip_other");
    }

    public static void logVipPrimary() {
        Logger.log(TAG, "vip_primary");
    }

    public static void logVipSecondary() {
        Logger.log(TAG, "vip_secondary");
    }

    public static void logWatchAdConfirm() {
        Logger.log(TAG, "watch_ad_confirm");
    }

    public static void logWatchAdRequest() {
        Logger.log(TAG, "watch_ad_request");
    }
}
