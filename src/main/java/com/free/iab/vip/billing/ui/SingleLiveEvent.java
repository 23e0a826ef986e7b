package com.free.iab.vip.billing.ui;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that delivers a value to its observer only once per update.
 * <p>
 * An observer is only called after an explicit call to p() or call().
 */

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        hasActiveObservers();

        // Observe the internal MutableLiveData
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // Clearing the flag atomically lets one p() reach at most one observer, once. A
                // repeat call without a new p() finds it false and is skipped.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    @MainThread
    public void setValue(@Nullable T t) {
        // Set before passing the value on, so a wrapper run from that call finds it pending.
        pending.set(true);
        super.setValue(t);
    }

    /**
     * Emits a null value.
     */
    @MainThread
    public void call() {
        setValue(null);
    }
}
