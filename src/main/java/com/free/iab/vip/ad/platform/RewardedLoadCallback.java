/*
 * Handles the result of a rewarded load started by AdMobPlatform.loadRewarded and writes it into
 * the platform's package-visible fields. A success stores the ad, resets both counters and calls
 * onRewardedReady. Each failure clears the ad. The first two failures in a row reload at once; the
 * third reports limited and schedules a delayed retry with the incremented retry count.
 */
package com.free.iab.vip.ad.platform;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.NonNull;

import com.free.iab.vip.ad.bean.AdUnit;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import cloud.zentetro.base.util.AppLog;

class RewardedLoadCallback extends RewardedAdLoadCallback {
    final AppCompatActivity activity;
    final AdUnit unit;
    final AdMobPlatform platform;

    RewardedLoadCallback(AdMobPlatform platform, AdUnit unit, AppCompatActivity activity) {
        this.platform = platform;
        this.unit = unit;
        this.activity = activity;
    }

    /**
     * Delayed retries use loadRewardedAttempt, while immediate ones go back through loadRewarded.
     */
    private void retryRewardedLoad(AppCompatActivity activity, AdUnit unit) {
        platform.loadRewardedAttempt(activity, unit, null);
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd ad) {
        platform.rewardedAd = ad;
        platform.registerAd(platform.rewardedAd);
        platform.notifyRewardedLoaded(unit);
        AppLog.debug("admob rewardedAd ," + unit.getUnitId());
        platform.rewardedFailCount = 0;
        platform.rewardedRetryCount = 0;
        platform.onRewardedReady();
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AppLog.debug("admob reward @" + loadAdError.getCode() + ", @" + loadAdError.getMessage());
        // The ad field is cleared on every failure, so isRewardedReady reports false while retries
        // run.
        platform.rewardedAd = null;
        // Trace: at counts 0 and 1 the failure is recorded and loading restarts, leaving the count
        // at 1 and then 2. The third failure resets the count to 0 and schedules retry number
        // rewardedRetryCount.
        if (platform.rewardedFailCount > 1) {
            platform.notifyRewardedLimited(unit, String.valueOf(loadAdError.getCode()));
            platform.rewardedFailCount = 0;
            platform.rewardedRetryCount = platform.rewardedRetryCount + 1;
            platform.scheduleRetry(platform.rewardedRetryCount, () -> retryRewardedLoad(activity, unit));
        } else {
            platform.recordLoadFailure(unit);
            platform.rewardedFailCount = platform.rewardedFailCount + 1;
            platform.loadRewarded(activity, unit);
        }
    }
}
