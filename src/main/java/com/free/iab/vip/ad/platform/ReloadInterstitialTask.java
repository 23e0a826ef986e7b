/*
 * Runnable posted one second after an early IronSource interstitial load failure; when run, it
 * goes through runReloadInterstitial, which records the failure, counts it and loads the same unit
 * again.
 */
package com.free.iab.vip.ad.platform;

import androidx.appcompat.app.AppCompatActivity;

import com.free.iab.vip.ad.bean.AdUnit;

public final class ReloadInterstitialTask implements Runnable
{
    public ReloadInterstitialTask(IronSourceInterstitialListener listener, AdUnit unit, AppCompatActivity activity) {
        this.listener = listener;
        this.unit = unit;
        this.activity = activity;
    }

    @Override
    public final void run() {
        IronSourceInterstitialListener.runReloadInterstitial(listener, unit, activity);
    }

    public final IronSourceInterstitialListener listener;
    public final AdUnit unit;
    public final AppCompatActivity activity;
}
