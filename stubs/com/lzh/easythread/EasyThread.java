// Stand-in for EasyThread (com.lzh.easythread, JitPack only, not served by a public registry):
// a fixed thread pool that runs a Callable and reports its result on the main thread.
package com.lzh.easythread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs each Callable on a fixed pool of threads named from Builder's name (default easy-thread)
 * plus a counter. The pool Callback hears onStart, then onCompleted or onError, on the worker
 * thread, while the AsyncCallback result is posted to the main looper; execute only forwards to
 * async.
 */
public final class EasyThread {
    private final ExecutorService pool;
    private final String name;
    private final Callback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EasyThread(int size, String name, int priority, Callback callback) {
        this.name = name;
        this.callback = callback;
        AtomicInteger count = new AtomicInteger();
        this.pool = Executors.newFixedThreadPool(size, r -> {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setPriority(priority);
            return thread;
        });
    }

    public <T> void async(Callable<T> callable, AsyncCallback<T> asyncCallback) {
        pool.execute(() -> {
            String threadName = Thread.currentThread().getName();
            if (callback != null) {
                callback.onStart(threadName);
            }
            try {
                T result = callable.call();
                if (asyncCallback != null) {
                    mainHandler.post(() -> asyncCallback.onSuccess(result));
                }
                if (callback != null) {
                    callback.onCompleted(threadName);
                }
            } catch (Throwable t) {
                if (asyncCallback != null) {
                    mainHandler.post(() -> asyncCallback.onFailed(t));
                }
                if (callback != null) {
                    callback.onError(threadName, t);
                }
            }
        });
    }

    public <T> void execute(Callable<T> callable, AsyncCallback<T> asyncCallback) {
        async(callable, asyncCallback);
    }

    public static final class Builder {
        private final int size;
        private String name = "easy-thread";
        private int priority = Thread.NORM_PRIORITY;
        private Callback callback;

        private Builder(int size) {
            this.size = size;
        }

        public static Builder createFixed(int size) {
            return new Builder(size);
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public EasyThread build() {
            return new EasyThread(size, name, priority, callback);
        }
    }
}
