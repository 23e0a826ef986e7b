/*
 * Handles the add-time dialog opened from the time-warning notification: the primary button only
 * closes it, and the tertiary button plays a rewarded ad whose completion shows the result dialog
 * for the stored option index. The ad's onStarted sets the shared rewardGranted flag and
 * onRewarded uses it up, as in RewardAdCallback, but no loading view is opened here, so onClosed
 * has none to close.
 */
package com.mideza.home;

import cloud.zentetro.base.util.ToastUtils;
import cloud.zentetro.common.dialog.CommonDialog;
import cloud.zentetro.common.dialog.DialogActionListener;
import cloud.zentetro.common.report.reporter.AdReporter;
import cloud.zentetro.common.report.reporter.DialogReporter;

import com.mideza.vpnmaster.R;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.vad.AdManager;

class TimeRewardDialogActions extends DialogActionListener {

    final HomeActivity activity;
    final CommonDialog dialog;
    final int index;

    TimeRewardDialogActions(HomeActivity activity, CommonDialog dialog, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onPrimary() {
        super.onPrimary();
        dialog.dismiss();
    }

    @Override
    public void onTertiary() {
        super.onTertiary();
        AdManager.getInstance().showRewardedAdWithCallback(new AdCallback() {
            @Override
            public void onRewarded() {
                super.onRewarded();
                // With index 0 from handleAction and a multiplier of 2, the result dialog offers
                // 60 minutes.
                if (HomeActivity.isRewardGranted(activity)) {
                    dialog.dismiss();
                    HomeActivity.showRewardForServer(activity, index);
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
        }, 10000 * 2);

        // Logged as soon as the show call returns, whatever the ad does later.
        DialogReporter.logTimeRewardRequest();
        AdReporter.logAdRequest();
    }
}
