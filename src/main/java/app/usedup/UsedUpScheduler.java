/*
 * Schedules one delayed UsedUpActionWorker through WorkManager when given a positive number of
 * seconds. The work is enqueued under a single unique name with REPLACE, so each new call replaces
 * any pending run, and delayMillis holds the last delay scheduled.
 */
package app.usedup;

import android.content.Context;
import android.os.SystemClock;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.Logger;

import com.obsalor.tahiti.StringBuilderFactory;
import com.obsalor.tahiti.coreservice.usedup.UsedUpActionWorker;

import java.util.concurrent.TimeUnit;

public class UsedUpScheduler {
    public Context appContext;
    public long delayMillis;

    public UsedUpScheduler(@NonNull Context context) {
        // Keeps the application context rather than the caller's, so the scheduler does not hold
        // on to an activity; WorkManager is looked up from it on each call.
        this.appContext = context.getApplicationContext();
    }

    public void scheduleAction(int limitedSeconds) {
        Logger.log("UsedUp", "startWork@limitedSeconds: " + limitedSeconds);
        // Zero or negative seconds enqueue nothing and leave any earlier scheduled work in place.
        if (limitedSeconds <= 0) {
            Logger.log("UsedUp", "startWork@no need");
            return;
        }
        SystemClock.elapsedRealtime();
        // Multiplying by 1000L does the math in long, so large second counts do not overflow int;
        // 3600 seconds gives 3,600,000 ms.
        delayMillis = limitedSeconds * 1000L;
        Logger.log("UsedUp", StringBuilderFactory.newStringBuilder("startWork@start, for delay milliseconds: ").append(delayMillis).toString());
        WorkManager.getInstance(appContext)
                .enqueueUniqueWork(
                        "used_up_action_worker",
                        ExistingWorkPolicy.REPLACE,
                        new OneTimeWorkRequest.Builder(UsedUpActionWorker.class)
                                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                                .build()
                );
    }
}
