package cloud.zentetro.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a deep link in the app that handles it.
 */
public class DeepLinkUtil {

    public static void open(Context context, String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("open deep link " + link, e);
        }
    }
}
