/*
 * Runnable posted one second after an early rewarded unavailability report; when run, it goes
 * through runReloadRewarded, which records the failure, counts it and calls loadRewarded for the
 * same unit.
 */
package com.free.iab.vip.ad.platform;

import androidx.appcompat.app.AppCompatActivity;

import com.free.iab.vip.ad.bean.AdUnit;

public final class ReloadRewardedTask implements Runnable
{
    public ReloadRewardedTask(IronSourceRewardedListener listener, AdUnit unit, AppCompatActivity activity) {
        this.listener = listener;
        this.unit = unit;
        this.activity = activity;
    }

    @Override
    public final void run() {
        IronSourceRewardedListener.runReloadRewarded(listener, unit, activity);
    }

    public final IronSourceRewardedListener listener;
    public final AdUnit unit;
    public final AppCompatActivity activity;
}
