/*
 * Runnable handed to scheduleRetry after repeated rewarded failures; running it calls
 * runReshowRewarded, which asks the platform for loadRewardedAttempt with this activity, this unit
 * and null.
 */
package com.free.iab.vip.ad.platform;

import androidx.appcompat.app.AppCompatActivity;

import com.free.iab.vip.ad.bean.AdUnit;

public final class ReshowRewardedTask implements Runnable
{
    public ReshowRewardedTask(IronSourceRewardedListener listener, AppCompatActivity activity, AdUnit unit) {
        this.listener = listener;
        this.activity = activity;
        this.unit = unit;
    }

    @Override
    public final void run() {
        IronSourceRewardedListener.runReshowRewarded(listener, activity, unit);
    }

    public final IronSourceRewardedListener listener;
    public final AppCompatActivity activity;
    public final AdUnit unit;
}
