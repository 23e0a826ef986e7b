/*
 * Holds four named EasyThread pools with six fixed threads each. They are created together in the
 * static initializer the first time the class is used and are shared by the whole process through
 * their getters. Only the normal and reporter pools get a ThreadCallback, which logs each task's
 * start, completion and error through Logger.
 */
package cloud.zentetro.base.util;

import com.lzh.easythread.Callback;
import com.lzh.easythread.EasyThread;

public final class ThreadPools {
    private static final EasyThread normalExecutor;
    private static final EasyThread reporterExecutor;
    private static final EasyThread adsExecutor;
    private static final EasyThread connectionExecutor;

    public static EasyThread getAdsExecutor() {
        return adsExecutor;
    }

    public static EasyThread getConnectionExecutor() {
        return connectionExecutor;
    }

    public static EasyThread getNormalExecutor() {
        return normalExecutor;
    }

    public static EasyThread getReporterExecutor() {
        return reporterExecutor;
    }

    static {
        normalExecutor = EasyThread.Builder.createFixed(6).setName("normal").setPriority(1).setCallback(new ThreadCallback()).build();
        reporterExecutor = EasyThread.Builder.createFixed(6).setName("reporter").setPriority(1).setCallback(new ThreadCallback()).build();
        // The ads and connection pools carry no callback, so their tasks are not logged and
        // onStart does not drop them to background priority.
        adsExecutor = EasyThread.Builder.createFixed(6).setName("ads").setPriority(10).build();
        connectionExecutor = EasyThread.Builder.createFixed(6).setName("connection").setPriority(5).build();
    }

    private static class ThreadCallback implements Callback {

        @Override
        public void onError(String threadName, Throwable t) {
            Logger.error(String.format("Task with thread %s has occurs an error: %s", threadName, t.getMessage()));
        }

        @Override
        public void onCompleted(String threadName) {
            Logger.info(String.format("Task with thread %s completed", threadName));
        }

        @Override
        public void onStart(String threadName) {
            // Lowers the thread running the task to Android's background priority on top of the
            // priority set on the pool builder.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            Logger.info(String.format("Task with thread %s start running!", threadName));
        }
    }
}
