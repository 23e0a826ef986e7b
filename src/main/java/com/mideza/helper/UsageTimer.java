package com.mideza.helper;

import android.os.CountDownTimer;

import androidx.lifecycle.r_2;

/**
 * Process-wide singleton wrapping one CountDownTimer that posts two Long values each tick.
 */
public class UsageTimer {

    private static UsageTimer instance;
    private CountDownTimer timer;
    private r_2<Long> elapsedData = new r_2<>();
    private r_2<Long> remainingData = new r_2<>();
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
        // The old timer is cancelled first, so only one timer posts values.
        cancelTimer();

        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // remainingData gets the time passed plus the offset, and elapsedData gets the
                // time left, both in ms. For example, with duration 60000 and offset 5000, a tick
                // at 45000 ms left posts remaining 20000 and elapsed 45000.
                notifyRemaining(UsageTimer.this, duration - millisUntilFinished + readOffset(UsageTimer.this));
                notifyElapsed(UsageTimer.this, millisUntilFinished);
            }

            // Nothing is posted on finish, so the last tick's values remain.
            @Override
            public void onFinish() {
            }
        }.start();
    }

    private void postElapsed(long seconds) {
        elapsedData.m(seconds);
    }

    private void postRemaining(long seconds) {
        remainingData.m(seconds);
    }

    public r_2<Long> getElapsedData() {
        return elapsedData;
    }

    /**
     * Returns 0 when no value has been posted.
     */
    public long getRemainingSeconds() {
        if (null != remainingData.e()) {
            return remainingData.e();
        }
        return 0;
    }

    public r_2<Long> getRemainingData() {
        return remainingData;
    }

    public void stop() {
        cancelTimer();
    }

    public void start(long duration) {
        startTimer(duration);
    }

    /**
     * Takes effect on the next tick and only shifts the remaining value.
     */
    public void setOffset(long offsetMillis) {
        this.offsetMillis = offsetMillis;
    }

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
