package cloud.zentetro.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens links with an ACTION_VIEW intent.
 */
public class BrowserUtil {

    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        return ActivityUtils.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the store link; when no store app takes it, the same page on the web.
     */
    public static void openRatePage(Context context, String rateLink) {
        if (!openUrl(context, rateLink) && rateLink != null && rateLink.startsWith("market://")) {
            openUrl(context, "https://play.google.com/store/apps/" + rateLink.substring("market://".length()));
        }
    }
}
