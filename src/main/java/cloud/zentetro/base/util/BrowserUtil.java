package cloud.zentetro.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens web links with an ACTION_VIEW intent.
 */
public class BrowserUtil {
    public static void openUrl(Context context, String url) {
        ActivityUtils.startActivityFromContext(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
