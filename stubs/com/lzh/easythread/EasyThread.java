// Stand-in for EasyThread (com.lzh.easythread, served only from JitPack): a named fixed thread pool
// that runs Callables and reports to the pool's Callback and, on the main thread, to an AsyncCallback.
// Only the members the app calls.
package com.lzh.easythread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EasyThread {
    private final ExecutorService pool;
    private final String name;
    private final Callback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    private EasyThread(Builder builder) {
        name = builder.name;
        callback = builder.callback;
        final int priority = builder.priority;
        pool = Executors.newFixedThreadPool(builder.size, runnable -> {
            Thread thread = new Thread(runnable, builder.name);
            thread.setPriority(priority);
            return thread;
        });
    }

    public <T> void async(Callable<T> callable, AsyncCallback<T> asyncCallback) {
        pool.execute(() -> {
            if (callback != null) {
                callback.onStart(name);
            }
            try {
                T result = callable.call();
                main.post(() -> asyncCallback.onSuccess(result));
                if (callback != null) {
                    callback.onCompleted(name);
                }
            } catch (Throwable t) {
                main.post(() -> asyncCallback.onFailed(t));
                if (callback != null) {
                    callback.onError(name, t);
                }
            }
        });
    }

    public static final class Builder {
        private final int size;
        private String name = "EasyThread";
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
            return new EasyThread(this);
        }
    }
}
