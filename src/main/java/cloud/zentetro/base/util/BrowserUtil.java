package cloud.zentetro.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Minimal copy (menu helper's; the base helper owns the full one): opens a URL with ACTION_VIEW.
 */
public class BrowserUtil {

    public static void openUrl(Activity activity, String url) {
        ActivityUtils.startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openRatePage(Activity activity, String url) {
        openUrl(activity, url);
    }
}
