/*
 * Receives Facebook interstitial callbacks for one ad unit and reports them to the shared
 * FacebookAdPlatform. Shows and clicks go to the event reporter. A successful load notifies the
 * platform and clears its retry counter. A dismissal destroys the ad and loads the next one. A
 * load error schedules a FacebookInterstitialRetry after an exponential delay, and the counter on
 * the platform is shared with that runnable.
 */
package com.free.iab.vip.ad.platform;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.Logger;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.free.iab.vip.ad.AdEventReporter;
import com.free.iab.vip.ad.AdFrequencyLimiter;
import com.free.iab.vip.ad.bean.AdUnit;

class FacebookInterstitialListener implements InterstitialAdListener {
    final FacebookAdPlatform platform;
    final AdUnit unit;
    final AppCompatActivity activity;

    FacebookInterstitialListener(FacebookAdPlatform platform,
            AdUnit unit,
            AppCompatActivity activity) {
        this.platform = platform;
        this.unit = unit;
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        Logger.debug("fb i show");
        AdEventReporter.reportAdShowId(platform.placement, unit.getUnitId());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        Logger.debug("1 loadFBANAd");
        // Destroy comes before the reload, so the ad just shown is released before the platform
        // caches a new interstitial for the same unit and activity.
        platform.destroyInterstitial();
        // Cache the next interstitial ad
        platform.loadInterstitial(activity,unit);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The counter is raised before the delay is computed, so the first failure waits 2^1 *
        // 1000 = 2000 ms and the third waits 8000 ms. The retry runnable then decides whether to
        // reload or give up.
        platform.interstitialRetries++;
        Logger.info("FBANAd i @" + adError.getErrorCode() + ", @" + adError.getErrorMessage());
        long delayMS = (long) (1000 * Math.pow(2, platform.interstitialRetries));
        // Handler() binds to the calling thread's Looper, so the retry runs on that thread.
        new Handler().postDelayed(new FacebookInterstitialRetry(this, adError), delayMS);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.info("fban i " + unit.getUnitId());
        platform.notifyLoaded(unit);
        // A success resets the counter, so a later failure starts again from a 2000 ms delay.
        platform.interstitialRetries = 0;
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Logger.debug("fb i click");
        AdEventReporter.reportAdClick(platform.placement, unit.getUnitId());
        // The frequency limiter records an impression on click, not on display.
        AdFrequencyLimiter.recordAdImpression(unit.getUnitId());
        AdEventReporter.reportAdMonetization(platform.placement, unit.getUnitId());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Logger.debug("1 loadFBANAd");
    }
}
