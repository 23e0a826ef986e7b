/*
 * Handles both buttons of the add-time dialog built by showAddTimeDialog, using the shared
 * rewardGranted flag to tell a watched ad from a plain press. The quaternary button first plays
 * the unblock-server ad and leaves the dialog open; when the reward arrives the dialog's text
 * changes to the multiplied offer, and the next press of either button applies it. Example with 30
 * minutes and a multiplier of 2: a plain primary press adds 30 and loads an interstitial, while
 * after a watched ad either button adds 60.
 */
package com.mideza.home;

import cloud.zentetro.base.util.ToastUtils;
import cloud.zentetro.common.dialog.DialogActionListener;
import cloud.zentetro.common.report.reporter.AdReporter;
import cloud.zentetro.common.report.reporter.DialogReporter;
import cloud.zentetro.common.util.TimeFormatUtil;

import com.mideza.vpnmaster.R;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.vad.AdManager;

class WatchAdDialogActions extends DialogActionListener {

    final HomeActivity activity;
    final int amount;
    final AddTimeRewardDialog dialog;

    WatchAdDialogActions(HomeActivity activity, int amount, AddTimeRewardDialog dialog) {
        this.activity = activity;
        this.amount = amount;
        this.dialog = dialog;
    }

    @Override
    public void onPrimary() {
        super.onPrimary();
        if (HomeActivity.isRewardGranted(activity)) {
            HomeActivity.applyRewardTime(activity, amount * HomeActivity.getRewardMultiplier(activity));
        } else {
            HomeActivity.applyBoostTime(activity, amount);
            DialogReporter.logWatchAdConfirm();
        }
        // Cleared on both paths so a later dialog starts without a reward.
        HomeActivity.setRewardGranted(activity, false);
        dialog.dismiss();
    }

    @Override
    public void onQuaternary() {
        super.onQuaternary();

        if (HomeActivity.isRewardGranted(activity)) {
            HomeActivity.applyRewardTime(activity, amount * HomeActivity.getRewardMultiplier(activity));
            HomeActivity.setRewardGranted(activity, false);
            dialog.dismiss();
            return;
        }

        // The loading view stays until the ad closes; onClosed removes it.
        activity.showLoading(activity.getString(R.string.common_loading), false);
        AdManager.getInstance().showUnblockServerAdWithCallback(new AdCallback() {
            @Override
            public void onRewarded() {
                super.onRewarded();
                if (HomeActivity.isRewardGranted(activity)) {
                    String message = activity.getString(R.string.str_congratulations) + " x" + HomeActivity.getRewardMultiplier(activity);
                    // Only the text changes here; the time is applied when the user presses a
                    // button again.
                    dialog.updateNegativeResult(message, activity.getString(R.string.str_connection_add_time_info, TimeFormatUtil.formatMinutesText(amount * HomeActivity.getRewardMultiplier(activity))));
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
                if (!shouldNotify) {
                    ToastUtils.showToastResource(R.string.video_not_ready_try_it_later);
                } else {
                    AdReporter.logAdLoaded();
                }
            }

            @Override
            public void onStarted() {
                super.onStarted();
                // AdCallback.onRewarded calls this first, once the reward is earned, so both
                // onRewarded above and later button presses see the flag.
                HomeActivity.setRewardGranted(activity, true);
                AdReporter.logAdRewarded();
            }
        }, 10000 * 2);

        DialogReporter.logWatchAdRequest();
        AdReporter.logAdRequest();
    }
}
