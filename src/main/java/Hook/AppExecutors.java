/*
 * Holds two executors, created once when the class loads and shared by all callers: one posts work
 * to the Android main thread, the other is a BackgroundExecutor.
 */
package Hook;

import java.util.concurrent.Executor;

public final class AppExecutors {

    public static final Executor MAIN_THREAD = newMainThreadExecutor();
    public static final Executor BACKGROUND = newBackgroundExecutor();

    public static MainThreadExecutor newMainThreadExecutor() {
        return new MainThreadExecutor();
    }

    public static BackgroundExecutor newBackgroundExecutor() {
        return new BackgroundExecutor();
    }
}
