package cloud.zentetro.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens web links in the browser.
 */
public class BrowserUtil {
    public static void openLink(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
