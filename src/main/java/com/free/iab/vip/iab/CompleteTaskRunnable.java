/*
 * Runnable posted with a delay by DelayedTaskScheduler; when run, it executes the callback only if
 * its id is still pending.
 */
package com.free.iab.vip.iab;

public final class CompleteTaskRunnable implements Runnable {
    public final int taskId;
    public final Runnable callback;

    public CompleteTaskRunnable(int taskId, Runnable callback) {
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DelayedTaskScheduler.completeTask(taskId, callback);
    }
}
