package cloud.zentetro.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts activities; a failure to start is logged, not thrown.
 */
public class ActivityUtils {

    /**
     * Starts the intent from any context (a new task when the context is no activity). Returns
     * false when it could not be started.
     */
    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.error("startActivity", e);
            return false;
        }
    }

    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            Logger.error("startActivityForResult", e);
            return false;
        }
    }
}
