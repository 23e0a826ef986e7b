/*
 * Receives Facebook rewarded video events for one unit and forwards shown, rewarded and closed
 * events to the platform's rewardedCallback when one is set. It also keeps the ad reloaded: a
 * close destroys the ad and loads again. A load error retries after 2^n seconds, where n is
 * rewardedFailCount after it is incremented.
 */
package com.free.iab.vip.ad.platform;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.free.iab.vip.ad.AdFrequencyLimiter;
import com.free.iab.vip.ad.AdEventReporter;
import com.free.iab.vip.ad.bean.AdUnit;
import cloud.zentetro.base.util.AppLog;

class FbRewardedListener implements RewardedVideoAdListener {
    final FacebookAdPlatform platform;
    final AdUnit unit;
    final AppCompatActivity activity;

    FbRewardedListener(FacebookAdPlatform platform, AdUnit unit, AppCompatActivity activity) {
        this.platform = platform;
        this.unit = unit;
        this.activity = activity;
    }


    @Override
    public void onError(Ad ad, AdError adError) {
        // The count is cleared only in onAdLoaded, so repeated errors give 2000 ms, then 4000 ms,
        // then 8000 ms before each retry.
        platform.rewardedFailCount++;
        AppLog.info("fban reward @" + adError.getErrorCode() + ", @" + adError.getErrorMessage());
        // Retry with exponential backoff: 2^failures seconds
        long delay = ((long) Math.pow(2, platform.rewardedFailCount)) * 1000;
        // The no-argument Handler posts to the looper of the calling thread, so the recorded
        // failure and the reload run there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                platform.recordLoadFailure(unit);
                platform.loadRewarded(activity, unit);
            }
        }, delay);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Overwrites rewardedAd with the ad the SDK reports, so isRewardedReady and showRewarded
        // act on that object.
        platform.rewardedAd = (RewardedVideoAd) ad;
        platform.notifyRewardedLoaded(unit);
        AppLog.info("fban rewardedAd ," + unit.getUnitId());
        // Zeroing the counter makes the next error start again at a 2-second delay.
        platform.rewardedFailCount = 0;
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdEventReporter.reportAdClick(platform.trackingKey, unit.getUnitId());
        AdFrequencyLimiter.recordAdImpression(unit.getUnitId());
        AdEventReporter.reportAdMonetization(platform.trackingKey, unit.getUnitId());
    }


    @Override
    public void onLoggingImpression(Ad ad) {
        // The caller learns the ad was shown at the impression callback, which is also where the
        // show id is reported.
        AppLog.debug("fban logging");
        if (platform.rewardedCallback != null) {
            platform.rewardedCallback.onAdShown();
        }
        AppLog.debug("admob reward show, fb," + unit.getUnitId());
        AdEventReporter.reportAdShowId(platform.trackingKey, unit.getUnitId());
    }

    @Override
    public void onRewardedVideoCompleted() {
        if (platform.rewardedCallback != null) {
            // Completing the video is what counts as earning the reward; there is no separate
            // reward event here.
            platform.rewardedCallback.onRewarded();
        }
        AppLog.debug("fban reward earned");
    }

    @Override
    public void onRewardedVideoClosed() {
        // The caller hears onAdClosed before the ad is destroyed and a new load begins for the
        // same unit and activity.
        if (platform.rewardedCallback != null) {
            platform.rewardedCallback.onAdClosed();
        }
        platform.destroyRewarded();
        platform.loadRewarded(activity, unit);
    }
}
