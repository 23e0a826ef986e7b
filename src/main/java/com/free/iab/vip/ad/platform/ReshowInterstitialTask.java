/*
 * Runnable handed to scheduleRetry after repeated interstitial failures; running it calls
 * runReshowInterstitial, which asks the platform for loadInterstitialAttempt with this activity
 * and unit and a null third argument.
 */
package com.free.iab.vip.ad.platform;

import androidx.appcompat.app.AppCompatActivity;

import com.free.iab.vip.ad.bean.AdUnit;

public final class ReshowInterstitialTask implements Runnable
{
    public ReshowInterstitialTask(IronSourceInterstitialListener listener, AppCompatActivity activity, AdUnit unit) {
        this.listener = listener;
        this.activity = activity;
        this.unit = unit;
    }

    @Override
    public final void run() {
        IronSourceInterstitialListener.runReshowInterstitial(listener, activity, unit);
    }

    public final IronSourceInterstitialListener listener;
    public final AppCompatActivity activity;
    public final AdUnit unit;
}
