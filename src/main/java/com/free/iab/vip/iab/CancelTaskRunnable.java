/*
 * Runnable that, when run, drops its id from DelayedTaskScheduler's pending set so the matching
 * scheduled callback is skipped.
 */
package com.free.iab.vip.iab;

public final class CancelTaskRunnable implements Runnable {
    public final int taskId;

    public CancelTaskRunnable(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DelayedTaskScheduler.cancelPending(taskId);
    }
}
