/*
 * Wraps activity starts so a missing handler is logged instead of thrown.
 */
package cloud.zentetro.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
  * Starts report false when no
 * activity handles the intent.
 */
public class ActivityUtils {

    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.error("no activity for " + intent, e);
            return false;
        }
    }

    /**
     * Unlike startActivity, this reports no outcome; a missing handler is only logged.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.error("no activity for " + intent, e);
        }
    }

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
     * Activity. The flag is added to the caller's own intent object.
     */
    public static boolean startActivityFromContext(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return startActivity(context, intent);
    }
}
