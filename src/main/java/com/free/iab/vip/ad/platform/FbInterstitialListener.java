/*
 * Receives Facebook interstitial events for one unit and keeps FacebookAdPlatform's interstitial
 * reloaded. A dismiss destroys the shown ad and loads a new one. A load error waits a delay that
 * grows with each failure, then records the failure and loads again. Display and click events are
 * reported under the platform's current trackingKey.
 */
package com.free.iab.vip.ad.platform;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.free.iab.vip.ad.AdFrequencyLimiter;
import com.free.iab.vip.ad.AdEventReporter;
import com.free.iab.vip.ad.bean.AdUnit;
import cloud.zentetro.base.util.AppLog;

class FbInterstitialListener implements InterstitialAdListener {
    final FacebookAdPlatform platform;
    final AdUnit unit;
    final AppCompatActivity activity;

    FbInterstitialListener(FacebookAdPlatform platform, AdUnit unit, AppCompatActivity activity) {
        this.platform = platform;
        this.unit = unit;
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        AppLog.debug("fb i show");
        AdEventReporter.reportAdShowId(platform.trackingKey, unit.getUnitId());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        AppLog.debug("1 loadFBANAd");
        // Destroying first nulls interstitialAd, so isInterstitialReady is false while the reload
        // runs.
        platform.destroyInterstitial();
        platform.loadInterstitial(activity, unit);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The counter is raised before the delay is computed, so the first error waits 2000 ms,
        // the second 4000 ms and the third 8000 ms.
        platform.interstitialFailCount++;
        AppLog.info("FBANAd i @" + adError.getErrorCode() + ", @" + adError.getErrorMessage());
        // Retry with exponential backoff: 2^failures seconds
        long delay = ((long) Math.pow(2, platform.interstitialFailCount)) * 1000;
        // The no-argument Handler binds to the looper of the thread delivering the error, so the
        // retry runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The failure is recorded only when the delayed retry fires, immediately before
                // the new load.
                platform.recordLoadFailure(unit);
                platform.loadInterstitial(activity, unit);
            }
        }, delay);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AppLog.info("fban i " + unit.getUnitId());
        platform.notifyInterstitialLoaded(unit);
        // Resetting here makes the next error start again at the 2-second delay.
        platform.interstitialFailCount = 0;
    }

    @Override
    public void onAdClicked(Ad ad) {
        AppLog.debug("fb i click");
        AdEventReporter.reportAdClick(platform.trackingKey, unit.getUnitId());
        // Clicks, not displays, are what this listener passes to
        // AdFrequencyLimiter.recordAdImpression, followed by a monetization report.
        AdFrequencyLimiter.recordAdImpression(unit.getUnitId());
        AdEventReporter.reportAdMonetization(platform.trackingKey, unit.getUnitId());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        AppLog.debug("1 loadFBANAd");
    }

}
