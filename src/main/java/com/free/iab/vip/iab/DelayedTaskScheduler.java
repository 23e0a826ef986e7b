/*
 * Runs callbacks after a delay under integer ids that can be cancelled before they fire.
 * scheduleTask records a new id in a shared static pending set and posts a CompleteTaskRunnable;
 * cancelTask posts a CancelTaskRunnable. Whichever of the two runs first removes the id, so a
 * callback runs at most once and is skipped if its cancellation ran first.
 */
package com.free.iab.vip.iab;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import cloud.zentetro.base.util.ThreadUtils;

import java.util.HashSet;
import java.util.Set;

public class DelayedTaskScheduler {

    // ids of scheduled tasks that have neither run nor been cancelled
    private static Set<Integer> pendingIds = new HashSet<>();
    private static int lastId = 0;

    @MainThread
    public static int scheduleTask(@Nullable Runnable r, long delay) {
        // Ids start at 1 and grow by one per call, so the first two tasks get 1 and 2;
        // cancelTask(1) before the delay ends stops only the first callback.
        int id = ++lastId;
        pendingIds.add(id);

        ThreadUtils.postDelayed(new CompleteTaskRunnable(id, r), delay);
        return lastId;
    }

    @androidx.annotation.AnyThread
    public static void cancelTask(int id) {
        ThreadUtils.post(new CancelTaskRunnable(id));
    }

    public static void completeTask(int id, Runnable r) {
        runIfPending(id, r);
    }

    public static void cancelPending(int id) {
        removePending(id);
    }

    private static void runIfPending(int id, Runnable task) {
        if (!pendingIds.contains(id)) {
            return;
        }
        pendingIds.remove(id);

        if (task == null) {
            return;
        }
        task.run();
    }

    private static void removePending(int id) {
        if (!pendingIds.contains(id)) {
            return;
        }
        pendingIds.remove(id);
    }
}
