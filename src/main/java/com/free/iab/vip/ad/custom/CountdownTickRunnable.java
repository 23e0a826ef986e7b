/*
 * Runnable that makes its CountdownTimerTask perform one tick through CountdownTimerTask.runTick
 * when run.
 */
package com.free.iab.vip.ad.custom;

public final class CountdownTickRunnable implements Runnable {
    public final CountdownTimerTask task;

    public CountdownTickRunnable(CountdownTimerTask task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CountdownTimerTask.runTick(this.task);
    }
}
