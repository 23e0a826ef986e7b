/*
 * Receives Facebook rewarded-video callbacks for one ad unit and passes them to the platform's
 * optional rewardListener and to the event reporter. A successful load stores the ad on the
 * platform and resets its retry counter. Closing destroys the ad and loads the next one. A load
 * error schedules a FacebookRewardedRetry with exponential backoff, counted in the platform's
 * rewardedRetries.
 */
package com.free.iab.vip.ad.platform;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.Logger;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.free.iab.vip.ad.AdEventReporter;
import com.free.iab.vip.ad.AdFrequencyLimiter;
import com.free.iab.vip.ad.bean.AdUnit;

class FacebookRewardedListener implements RewardedVideoAdListener {
    final FacebookAdPlatform platform;
    final AdUnit unit;
    final AppCompatActivity activity;

    FacebookRewardedListener(FacebookAdPlatform platform,
            AdUnit unit,
            AppCompatActivity activity) {
        this.platform = platform;
        this.unit = unit;
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoCompleted() {
        // rewardListener may be unset, so every forward to it is null-checked.
        if (platform.rewardListener != null) {
            platform.rewardListener.onRewarded();
        }
        // Rewarded ad completed callback - user has earned the reward
        Logger.debug("fban reward earned");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Logger.debug("fban logging");
        if (platform.rewardListener != null) {
            platform.rewardListener.onAdShown();
        }
        Logger.debug("admob reward show, fb," + unit.getUnitId());
        // Unlike the interstitial listener, this one reports the show from the impression
        // callback.
        AdEventReporter.reportAdShowId(platform.placement, unit.getUnitId());

    }

    @Override
    public void onRewardedVideoClosed() {
        if (platform.rewardListener != null) {
            platform.rewardListener.onAdClosed();
        }
        // Rewarded ad closed callback
        platform.destroyRewarded();
        // Cache the next rewarded ad
        platform.loadRewarded(activity,unit);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The loaded ad is kept on the platform in rewardedVideoAd before the platform is
        // notified.
        platform.rewardedVideoAd = (RewardedVideoAd) ad;
        platform.notifyRewardedLoaded(unit);
        Logger.info("fban rewardedAd ," + unit.getUnitId());
        platform.rewardedRetries = 0;
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        AdEventReporter.reportAdClick(platform.placement, unit.getUnitId());
        // As on the interstitial path, a click is recorded as an impression.
        AdFrequencyLimiter.recordAdImpression(unit.getUnitId());
        AdEventReporter.reportAdMonetization(platform.placement, unit.getUnitId());
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Rewarded ad failed to load
        platform.rewardedRetries++;
        Logger.info("fban reward @" + error.getErrorCode() + ", @" + error.getErrorMessage());
        // Uses the same backoff as interstitials: the nth failure waits 2^n seconds, for example
        // 2000 ms after the first and 64000 ms after the sixth.
        long delayMS = (long) (1000 * Math.pow(2, platform.rewardedRetries));
        new Handler().postDelayed(new FacebookRewardedRetry(this, error), delayMS);
    }
}
