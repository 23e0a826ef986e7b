/*
 * Click listener for the rewarded ad's action button. Each click goes to
 * CustomRewardedAdActivity.handleActionClick, which runs the ad's configured action.
 */
package com.free.iab.vip.ad.custom.activity;

import android.view.View;

public final class RewardedActionClickListener implements View.OnClickListener {
    public final CustomRewardedAdActivity activity;

    public RewardedActionClickListener(CustomRewardedAdActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomRewardedAdActivity.handleActionClick(this.activity, view);
    }
}
