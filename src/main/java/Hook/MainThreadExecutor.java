/*
 * Runs each submitted task on the Android main thread by posting it to a Handler bound to the main
 * Looper.
 */
package Hook;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    public final Handler handler = new Handler(getMainLooper());

    @Override
    public void execute(Runnable command) {
        // Returns before the task runs; the boolean from Handler.post is dropped, so a post
        // refused by an exiting looper goes unreported.
        post(getHandler(this), command);
    }

    public static Looper getMainLooper() {
        return Looper.getMainLooper();
    }

    public static boolean post(Handler handler, Runnable command) {
        return handler.post(command);
    }

    public static Handler getHandler(MainThreadExecutor executor) {
        return executor.handler;
    }
}
