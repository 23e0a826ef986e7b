/*
 * Handles IronSource rewarded video events for one unit. When availability turns true, it notifies
 * loaded, clears rewardedLoadFailures and rewardedRetryCount, and calls onRewardedReady. When it
 * turns false, it follows the same two-level retry as the interstitial listener:
 * ReloadRewardedTask after one second while the failure count is at most 1, then
 * ReshowRewardedTask through scheduleRetry. Opened, rewarded, closed and show-failed events go to
 * the platform's rewardedCallback when one is set, and a close or a show failure starts another
 * loadRewarded.
 */
package com.free.iab.vip.ad.platform;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.free.iab.vip.ad.AdFrequencyLimiter;
import com.free.iab.vip.ad.AdEventReporter;
import com.free.iab.vip.ad.bean.AdUnit;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import cloud.zentetro.base.util.AppLog;

class IronSourceRewardedListener implements RewardedVideoListener {

    final IronSourceAdPlatform platform;
    final AdUnit unit;
    final AppCompatActivity activity;

    IronSourceRewardedListener(IronSourceAdPlatform platform, AdUnit unit, AppCompatActivity activity) {
        this.platform = platform;
        this.unit = unit;
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        if (available) {
            platform.notifyRewardedLoaded(unit);
            AppLog.info("is rewardedAd " + unit.getUnitId());
            platform.rewardedLoadFailures = 0;
            platform.rewardedRetryCount = 0;
            platform.onRewardedReady();
        } else {
            AppLog.info("is reward @ad_null, @" + unit.getUnitId());
            // After repeated failures hand over to the fallback, otherwise retry in a second
            if (platform.rewardedLoadFailures > 1) {
                platform.notifyRewardedLimited(unit, "ad_null");
                platform.rewardedLoadFailures = 0;
                platform.rewardedRetryCount++;
                platform.scheduleRetry(platform.rewardedRetryCount,
                        new ReshowRewardedTask(this, activity, unit));
            } else {
                new Handler().postDelayed(
                        new ReloadRewardedTask(this, unit, activity),
                        1000);
            }
        }
    }

    private void reshowRewarded(AppCompatActivity activity, AdUnit unit) {
        // The scheduled retry after repeated failures; it passes null as the third argument to
        // loadRewardedAttempt.
        platform.loadRewardedAttempt(activity, unit, null);
    }

    private void reloadRewarded(AdUnit unit, AppCompatActivity activity) {
        // Records the failure and raises the counter before loading again, so the next unavailable
        // report sees the higher count.
        platform.recordLoadFailure(unit);
        platform.rewardedLoadFailures++;
        platform.loadRewarded(activity, unit);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        // The caller learns the ad was shown when it opens, whereas the interstitial listener
        // waits for show success.
        if (platform.rewardedCallback != null) {
            platform.rewardedCallback.onAdShown();
        }
        AppLog.debug("is reward show," + unit.getUnitId());
        AdEventReporter.reportAdShowId(platform.trackingKey, unit.getUnitId());
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (platform.rewardedCallback != null) {
            // The caller hears onAdClosed before a new load is set up for the same unit and
            // activity.
            platform.rewardedCallback.onAdClosed();
        }
        platform.resetRewardedState();
        platform.loadRewarded(activity, unit);
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        AppLog.debug("is onUserRewarded");
        if (platform.rewardedCallback != null) {
            platform.rewardedCallback.onRewarded();
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        if (platform.rewardedCallback != null) {
            // The error code becomes a string for onAdShowFailed; the interstitial listener
            // reports a show failure as a close instead.
            platform.rewardedCallback.onAdShowFailed(ironSourceError.getErrorCode() + "");
        }
        platform.loadRewarded(activity, unit);
        AdEventReporter.reportAdShowResult(platform.trackingKey, unit.getUnitId(), String.valueOf(ironSourceError.getErrorCode()));
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        AppLog.debug("is onRewardedVideoAdClicked");
        AdEventReporter.reportAdClick(platform.trackingKey, unit.getUnitId());
        // As in the other listeners, a click is what is passed to
        // AdFrequencyLimiter.recordAdImpression.
        AdFrequencyLimiter.recordAdImpression(unit.getUnitId());
        AdEventReporter.reportAdMonetization(platform.trackingKey, unit.getUnitId());
    }

    /**
     * Start and end of playback are ignored; the reward arrives through onRewardedVideoAdRewarded.
     */
    @Override
    public void onRewardedVideoAdStarted() {
    }

    @Override
    public void onRewardedVideoAdEnded() {
    }

    /**
     * Static entry points used by ReshowRewardedTask and ReloadRewardedTask to call the private
     * methods of this listener.
     */
    public static void runReshowRewarded(IronSourceRewardedListener listener, AppCompatActivity activity, AdUnit unit) {
        listener.reshowRewarded(activity, unit);
    }

    public static void runReloadRewarded(IronSourceRewardedListener listener, AdUnit unit, AppCompatActivity activity) {
        listener.reloadRewarded(unit, activity);
    }
}
