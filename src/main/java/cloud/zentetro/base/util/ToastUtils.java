/*
 * Shows long toasts from any thread. Every public entry point ends in showToastWithContext, which
 * drops a null context or empty message and hands off to showToastOnUiThread. The show overloads
 * and the resource, message and debug variants differ only in where the context and text come
 * from; the global context comes from ContextHolder.
 */
package cloud.zentetro.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

    /**
     * 在UI线程上弹出Toast
     *
     * @param resId Resource ID
     */
    public static void showToastResource(@StringRes int resId) {
        // Unlike the message variants, this reads the string through the holder's context
        // directly, so setAppContext must have run first.
        showToastMessage(ContextHolder.getAppContext().getString(resId));
    }

    /**
     * 在UI线程上弹出Toast
     *
     * @param context Context
     * @param message Message
     */
    public static void showToastWithContext(final Context context, final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        showToastOnUiThread(context, message, Toast.LENGTH_LONG);
    }

    private static void showToastOnUiThread(final Context context, final String message,
                                            final int duration) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context == null || TextUtils.isEmpty(message)) {
                    return;
                }
                // The toast is built from the application context of the context passed in, so an
                // activity passed here is not the context that builds it.
                Toast.makeText(context.getApplicationContext(), message, duration).show();
            }
        });
    }


    /**
     * 使用全局的Application Context弹出Toast
     *
     * @param message Message
     */
    public static void showToastMessage(String message) {
        showToastWithContext(ContextHolder.getAppContext(), message);
    }

    public static void show(String message) {
        showToastMessage(message);
    }

    public static void show(@StringRes int resId) {
        showToastResource(resId);
    }

    public static void show(Context context, String message) {
        showToastWithContext(context, message);
    }

    /**
     * Shown only while debugging is enabled.
     */
    public static void showDebug(String message) {
        // Debug toasts need FeatureFlags.setDebugEnabled(true); otherwise the message is silently
        // dropped.
        if (FeatureFlags.isDebugEnabled()) {
            showToastMessage(message);
        }
    }
}
