package cloud.zentetro.base.util;

import android.content.Context;
import android.content.Intent;

import java.net.URISyntaxException;

/**
 * Opens a deep link: an intent URI ("intent:..#Intent;...;end") or any other URI, with ACTION_VIEW.
 */
public class DeepLinkUtil {

    public static boolean open(Context context, String link) {
        if (context == null || link == null || link.isEmpty()) {
            return false;
        }
        try {
            return ActivityUtils.startActivityFromContext(context, Intent.parseUri(link, Intent.URI_INTENT_SCHEME));
        } catch (URISyntaxException e) {
            Logger.error("deep link " + link, e);
            return false;
        }
    }
}
