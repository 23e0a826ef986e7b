/*
 * Receives the events of the rewarded ad started from the home screen's second add-time option and
 * turns a completed view into the result dialog for that option. onStarted sets the shared
 * rewardGranted flag, onRewarded checks and clears it, and onClosed ends the loading view that
 * showRewardedAd opened.
 */
package com.mideza.home;

import cloud.zentetro.base.util.ToastUtils;
import cloud.zentetro.common.report.reporter.AdReporter;

import com.mideza.vpnmaster.R;
import com.free.iab.vip.ad.AdCallback;

class RewardAdCallback extends AdCallback {

    final HomeActivity activity;
    final int index;

    RewardAdCallback(HomeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onRewarded() {
        super.onRewarded();
        if (HomeActivity.isRewardGranted(activity)) {
            HomeActivity.showRewardForServer(activity, index);
            // Cleared after the dialog is shown, so a later reward needs a new start.
            HomeActivity.setRewardGranted(activity, false);
        } else {
            ToastUtils.showToastResource(R.string.reward_ad_not_watch_full);
        }
    }

    @Override
    public void onFailed(String error) {
        super.onFailed(error);
        ToastUtils.showToastMessage("Show rewarded ad failed. @" + error);
    }

    @Override
    public void onClosed(boolean shouldNotify) {
        super.onClosed(shouldNotify);
        activity.cancelLoading();
        // False means the ad did not show, so the user is asked to try later.
        if (!shouldNotify) {
            ToastUtils.showToastResource(R.string.video_not_ready_try_it_later);
        } else {
            AdReporter.logAdLoaded();
        }
    }

    @Override
    public void onStarted() {
        super.onStarted();
        HomeActivity.setRewardGranted(activity, true);
        AdReporter.logAdRewarded();
    }
}
