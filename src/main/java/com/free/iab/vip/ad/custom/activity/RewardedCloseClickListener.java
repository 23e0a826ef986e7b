/*
 * Click listener for the rewarded ad's close view. Each click goes to
 * CustomRewardedAdActivity.handleCloseClick, which finishes the activity.
 */
package com.free.iab.vip.ad.custom.activity;

import android.view.View;

public final class RewardedCloseClickListener implements View.OnClickListener {
    public final CustomRewardedAdActivity activity;

    public RewardedCloseClickListener(CustomRewardedAdActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomRewardedAdActivity.handleCloseClick(this.activity, view);
    }
}
