/*
 * Keeps one shared countdown that publishes elapsed and remaining time in milliseconds through two
 * LiveData values once per second. start replaces any running countdown and stop cancels it.
 * setOffset adds a fixed amount to every elapsed value posted afterwards.
 */
package com.mideza.helper;

import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;

public class UsageTimer {

    /**
     * Created lazily in the synchronized getInstance, so every caller shares the same countdown
     * and LiveData.
     */
    private static UsageTimer instance;
    private CountDownTimer timer;
    /**
     * Values are written with postValue, so ticks can post from any thread and observers receive
     * them on the main thread.
     */
    private MutableLiveData<Long> elapsedData = new MutableLiveData<>();
    private MutableLiveData<Long> remainingData = new MutableLiveData<>();
    /**
     * Not reset by start or stop; it stays until setOffset changes it.
     */
    private long offsetMillis = 0;

    private UsageTimer() {
    }

    private void cancelTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    public static synchronized UsageTimer getInstance() {
        if (null == instance) {
            instance = new UsageTimer();
        }
        return instance;
    }

    private void startTimer(long duration) {
        // Cancelling first keeps only a single countdown posting to the LiveData.
        cancelTimer();

        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // elapsedData gets the time passed plus the offset, and remainingData gets the
                // time left, both in ms. For example, with duration 60000 and offset 5000, a tick
                // at 45000 ms left posts elapsed 20000 and remaining 45000.
                notifyElapsed(UsageTimer.this, duration - millisUntilFinished + readOffset(UsageTimer.this));
                notifyRemaining(UsageTimer.this, millisUntilFinished);
            }

            // Nothing is posted when the countdown ends, so both values keep what the last tick
            // posted.
            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * The parameter names say seconds, but both values are milliseconds.
     */
    private void postElapsed(long seconds) {
        elapsedData.postValue(seconds);
    }

    private void postRemaining(long seconds) {
        remainingData.postValue(seconds);
    }

    public MutableLiveData<Long> getElapsedData() {
        return elapsedData;
    }

    /**
     * The value is in milliseconds despite the name, and 0 is returned before any tick has been
     * delivered.
     */
    public long getRemainingSeconds() {
        if (null != remainingData.getValue()) {
            return remainingData.getValue();
        }
        return 0;
    }

    public MutableLiveData<Long> getRemainingData() {
        return remainingData;
    }

    public void stop() {
        cancelTimer();
    }

    public void start(long duration) {
        startTimer(duration);
    }

    /**
     * Takes effect on the next tick and only shifts the elapsed value.
     */
    public void setOffset(long offsetMillis) {
        this.offsetMillis = offsetMillis;
    }

    /**
     * Static helpers the anonymous CountDownTimer uses to reach this instance's private state.
     */
    static long readOffset(UsageTimer instance) {
        return instance.offsetMillis;
    }

    static void notifyElapsed(UsageTimer timer, long seconds) {
        timer.postElapsed(seconds);
    }

    static void notifyRemaining(UsageTimer timer, long seconds) {
        timer.postRemaining(seconds);
    }
}
