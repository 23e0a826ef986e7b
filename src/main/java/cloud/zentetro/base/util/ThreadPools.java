package cloud.zentetro.base.util;

import com.lzh.easythread.d_2;
import com.lzh.easythread.h_2;

public final class ThreadPools {
    private static final h_2 normalExecutor;
    private static final h_2 reporterExecutor;
    private static final h_2 adsExecutor;
    private static final h_2 connectionExecutor;

    public static h_2 getAdsExecutor() {
        return adsExecutor;
    }

    public static h_2 getConnectionExecutor() {
        return connectionExecutor;
    }

    public static h_2 getNormalExecutor() {
        return normalExecutor;
    }

    public static h_2 getReporterExecutor() {
        return reporterExecutor;
    }

    static {
        // Built once at class load, and every caller shares these four executors. Only normal and
        // reporter get ThreadCallback, so only their tasks are logged and lowered in priority.
        normalExecutor = h_2.b_2.d(6).i("normal").j(1).g(new ThreadCallback()).a();
        reporterExecutor = h_2.b_2.d(6).i("reporter").j(1).g(new ThreadCallback()).a();
        adsExecutor = h_2.b_2.d(6).i("ads").j(10).a();
        connectionExecutor = h_2.b_2.d(6).i("connection").j(5).a();
    }

    private static class ThreadCallback implements d_2 {

        @Override
        public void a(String threadName, Throwable t) {
            // A throwable without a message is logged as "null".
            Logger.error(String.format("Task with thread %s has occurs an error: %s", threadName, t.getMessage()));
        }

        @Override
        public void b(String threadName) {
            Logger.info(String.format("Task with thread %s completed", threadName));
        }

        @Override
        public void d(String threadName) {
            // Lowers the current thread to background priority before logging.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            Logger.info(String.format("Task with thread %s start running!", threadName));
        }
    }
}
