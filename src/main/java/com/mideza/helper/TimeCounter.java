/*
 * Process-wide elapsed-time counter driven by an Android CountDownTimer that ticks once per
 * second. start cancels any running timer and starts a new one for the given duration. On each
 * tick the elapsed total (time run so far plus offset) is posted to totalData and the remaining
 * milliseconds to tickData, and callers read both through the getters.
 */
package com.mideza.helper;

import android.os.CountDownTimer;

import androidx.lifecycle.r_2;

public class TimeCounter {

    private static TimeCounter instance;

    private CountDownTimer timer;

    private r_2<Long> tickData = new r_2<>();

    private r_2<Long> totalData = new r_2<>();

    /**
     * Added to every posted total and read on each tick, so changing it mid-run shifts the later
     * totals.
     */
    private long offset = 0;

    private TimeCounter() {

    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static TimeCounter getInstance() {
        synchronized (TimeCounter.class) {
            if (instance == null) {
                instance = new TimeCounter();
            }
            return instance;
        }
    }

    private void startTimer(final long duration) {
        // Cancelling first keeps at most one timer posting values.
        cancelTimer();
        timer = new CountDownTimer(duration, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: duration 60000, offset 5000 and a tick with 58000 left gives 60000 -
                // 58000 + 5000 = 7000 ms total.
                postTotal(duration - millisUntilFinished + offset);
                postTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    private void postTick(long tick) {
        tickData.m(tick);
    }

    private void postTotal(long total) {
        totalData.m(total);
    }

    public r_2<Long> getTickData() {
        return tickData;
    }

    public long getTotal() {
        return totalData.e() != null ? totalData.e() : 0;
    }

    public r_2<Long> getTotalData() {
        return totalData;
    }

    public void stop() {
        cancelTimer();
    }

    public void start(long duration) {
        startTimer(duration);
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
