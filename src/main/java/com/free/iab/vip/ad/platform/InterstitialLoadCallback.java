/*
 * Handles the result of an interstitial load started by AdMobPlatform.loadInterstitial and stores
 * it in the platform's package-visible fields. On success the ad is kept, both counters are reset
 * and onInterstitialReady is called. Failures reload at once through loadInterstitial until three
 * happen in a row. The platform then reports limited, and a delayed retry is scheduled with the
 * incremented retry count.
 */
package com.free.iab.vip.ad.platform;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.NonNull;

import com.free.iab.vip.ad.bean.AdUnit;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import cloud.zentetro.base.util.AppLog;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final AppCompatActivity activity;
    final AdUnit unit;
    final AdMobPlatform platform;

    InterstitialLoadCallback(AdMobPlatform platform, AdUnit unit, AppCompatActivity activity) {
        this.platform = platform;
        this.unit = unit;
        this.activity = activity;
    }

    /**
     * Delayed retries use loadInterstitialAttempt, while immediate ones go back through
     * loadInterstitial and its gates.
     */
    private void retryInterstitialLoad(AppCompatActivity activity, AdUnit unit) {
        platform.loadInterstitialAttempt(activity, unit, null);
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        super.onAdLoaded(ad);
        platform.interstitialAd = ad;
        platform.registerAd(platform.interstitialAd);
        platform.notifyInterstitialLoaded(unit);
        platform.interstitialFailCount = 0;
        platform.interstitialRetryCount = 0;
        AppLog.debug("interstitialAd " + unit.getUnitId());
        platform.onInterstitialReady();
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadError) {
        super.onAdFailedToLoad(loadError);
        AppLog.debug("admob i @" + loadError.getCode() + ", @" + loadError.getMessage());
        // Trace: the first and second failures (count 0, then 1) reload immediately. The third
        // (count 2) resets the count and schedules retry number interstitialRetryCount. That
        // number rises by one per round and returns to 0 only on success.
        if (platform.interstitialFailCount > 1) {
            platform.notifyInterstitialLimited(unit, String.valueOf(loadError.getCode()));
            platform.interstitialFailCount = 0;
            platform.interstitialRetryCount = platform.interstitialRetryCount + 1;
            platform.scheduleRetry(platform.interstitialRetryCount, () -> retryInterstitialLoad(activity, unit));
        } else {
            platform.recordLoadFailure(unit);
            platform.interstitialFailCount++;
            platform.loadInterstitial(activity, unit);
        }
    }
}
