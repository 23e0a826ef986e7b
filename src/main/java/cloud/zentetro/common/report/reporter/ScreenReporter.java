package cloud.zentetro.common.report.reporter;

import android.content.Context;

import cloud.zentetro.base.util.Logger;

/**
 * Analytics events. The analytics service is a host service that can't be had here, so events are
 * only logged, nothing is sent.
 */
public class ScreenReporter {
    private static final String TAG = "ScreenReporter";

    public static void reportVipEntry(Context context, String from) {
        Logger.log(TAG, "vip_entry from=" + from);
    }
}
