package cloud.zentetro.base.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.lang.ref.SoftReference;

/**
 * Static holder for the application context and the latest activity. Reads and writes of both are
 * synchronized on the class.
 */
public class ContextHolder {
    private static Context appContext;

    /**
     * Soft reference, so this holder alone does not keep the activity alive. getCurrentActivity
     * may return null once the activity is collected.
     */
    private static SoftReference<Activity> currentActivityRef;

    public static synchronized Context getAppContext() {
        return appContext;
    }

    public static synchronized Activity getCurrentActivity() {
        return currentActivityRef == null ? null : currentActivityRef.get();
    }

    public static synchronized void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Show Toast on UI thread.
     *
     * @param message The text to show. Can be formatted text.
     */
    public static void showToast(final String message) {
        showToastWithDuration(message, Toast.LENGTH_LONG);
    }

    /**
     * Show Toast on UI thread with the application context; nothing is shown if no context is set.
     *
     * @param message  The text to show. Can be formatted text
     * @param duration How long to display the message. Either Toast.LENGTH_LONG or Toast.LENGTH_SHORT
     */
    public static void showToastWithDuration(final String message, final int duration) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The context is read when the runnable runs on the UI thread, not when the toast
                // was requested.
                if (getAppContext() == null) {
                    return;
                }
                Toast.makeText(getAppContext(), message, duration).show();
            }
        });
    }

    public static synchronized void setCurrentActivity(Activity activity) {
        currentActivityRef = new SoftReference<>(activity);
    }
}
