/*
 * Handles the speed-boost dialog's confirm: it adds the offered minutes right away, then shows the
 * connected ad behind a loading view that the ad's close removes.
 */
package com.mideza.home;

import cloud.zentetro.common.dialog.DialogActionListener;
import cloud.zentetro.common.report.reporter.DialogReporter;

import com.mideza.vpnmaster.R;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.vad.AdManager;

class SpeedBoostDialogActions extends DialogActionListener {

    final HomeActivity activity;
    final AddTimeResultDialog dialog;
    final int amount;

    SpeedBoostDialogActions(HomeActivity activity, AddTimeResultDialog dialog, int amount) {
        this.activity = activity;
        this.dialog = dialog;
        this.amount = amount;
    }

    @Override
    public void onPrimary() {
        super.onPrimary();
        activity.showLoading(activity.getString(R.string.common_loading), false);
        dialog.dismiss();
        // The time is added before the ad, so it does not depend on the ad showing;
        // showSpeedBoostDialog passes 30 minutes.
        HomeActivity.applyRewardTime(activity, amount);
        AdManager.getInstance().showConnectedAdWithCallback(new AdCallback() {
            @Override
            public void onClosed(boolean complete) {
                super.onClosed(complete);
                activity.cancelLoading();
            }
        }, 5000 * 2);
        DialogReporter.logSpeedBoostConfirm();
    }
}
