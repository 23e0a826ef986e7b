/*
 * Handles IronSource interstitial events for one unit and runs a two-level retry. At first, a load
 * failure reloads after one second through ReloadInterstitialTask. Once interstitialLoadFailures
 * has passed 1, the next failure notifies the platform as limited, resets that count, and passes a
 * ReshowInterstitialTask to scheduleRetry along with a growing interstitialRetryCount. Show, close
 * and click events go to the platform's interstitialCallback and AdEventReporter, and both a close
 * and a show failure start a new load. The static run methods let the task classes reach the
 * private reload and reshow methods.
 */
package com.free.iab.vip.ad.platform;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.free.iab.vip.ad.AdFrequencyLimiter;
import com.free.iab.vip.ad.AdEventReporter;
import com.free.iab.vip.ad.bean.AdUnit;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import cloud.zentetro.base.util.AppLog;

class IronSourceInterstitialListener implements InterstitialListener {

    final IronSourceAdPlatform platform;
    final AdUnit unit;
    final AppCompatActivity activity;

    IronSourceInterstitialListener(IronSourceAdPlatform platform, AdUnit unit, AppCompatActivity activity) {
        this.platform = platform;
        this.unit = unit;
        this.activity = activity;
    }

    @Override
    public void onInterstitialAdReady() {
        // A ready ad clears both counters, so the next failure starts again with quick reloads.
        AppLog.info("is i");
        platform.notifyInterstitialLoaded(unit);
        platform.interstitialLoadFailures = 0;
        platform.interstitialRetryCount = 0;
        platform.onInterstitialReady();
    }

    /**
     * Runs one second after a failure: records the failure, raises interstitialLoadFailures, then
     * loads again through loadInterstitial, which can still stop early at the limit check.
     */
    private void reloadInterstitial(AdUnit unit, AppCompatActivity activity) {
        platform.recordLoadFailure(unit);
        platform.interstitialLoadFailures++;
        platform.loadInterstitial(activity, unit);
    }

    /**
     * Runs when scheduleRetry fires after repeated failures, passing null as the third argument to
     * loadInterstitialAttempt.
     */
    private void reshowInterstitial(AppCompatActivity activity, AdUnit unit) {
        platform.loadInterstitialAttempt(activity, unit, null);
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        AppLog.info("is i @" + ironSourceError);
        // After repeated failures hand over to the fallback, otherwise retry in a second
        if (platform.interstitialLoadFailures > 1) {
            platform.notifyInterstitialLimited(unit, String.valueOf(ironSourceError.getErrorCode()));
            platform.interstitialLoadFailures = 0;
            platform.interstitialRetryCount++;
            platform.scheduleRetry(platform.interstitialRetryCount,
                    new ReshowInterstitialTask(this, activity, unit));
        } else {
            new Handler().postDelayed(
                    new ReloadInterstitialTask(this, unit, activity),
                    1000);
        }
    }

    @Override
    public void onInterstitialAdOpened() {
        AppLog.debug("is i show @");
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        // The caller is told the ad was shown on show success, not when it opens.
        AppLog.debug("is i show @");
        if (platform.interstitialCallback != null) {
            platform.interstitialCallback.onAdShown();
        }
        AdEventReporter.reportAdShowId(platform.trackingKey, unit.getUnitId());
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        // A failed show is reported to the interstitial callback as a close, then a new load starts.
        if (platform.interstitialCallback != null) {
            platform.interstitialCallback.onAdClosed();
        }
        // The reload starts before the failure is reported, using the same unit and activity.
        platform.loadInterstitial(activity, unit);
        AdEventReporter.reportAdShowResult(platform.trackingKey, unit.getUnitId(), String.valueOf(ironSourceError.getErrorCode()));
    }

    @Override
    public void onInterstitialAdClosed() {
        AppLog.debug("1 onAdHidden");
        // The caller gets onAdClosed first; the load that follows keeps an interstitial ready for
        // a later show.
        if (platform.interstitialCallback != null) {
            platform.interstitialCallback.onAdClosed();
        }
        platform.resetInterstitialState();
        platform.loadInterstitial(activity, unit);
    }

    @Override
    public void onInterstitialAdClicked() {
        AppLog.debug("is i click @" + unit.getUnitId());
        AdEventReporter.reportAdClick(platform.trackingKey, unit.getUnitId());
        // Clicks, not impressions, go to AdFrequencyLimiter.recordAdImpression here.
        AdFrequencyLimiter.recordAdImpression(unit.getUnitId());
        AdEventReporter.reportAdMonetization(platform.trackingKey, unit.getUnitId());
    }

    /**
     * Static entry points used by ReshowInterstitialTask and ReloadInterstitialTask to call the
     * private methods of this listener.
     */
    public static void runReshowInterstitial(IronSourceInterstitialListener listener, AppCompatActivity activity, AdUnit unit) {
        listener.reshowInterstitial(activity, unit);
    }

    public static void runReloadInterstitial(IronSourceInterstitialListener listener, AdUnit unit, AppCompatActivity activity) {
        listener.reloadInterstitial(unit, activity);
    }
}
