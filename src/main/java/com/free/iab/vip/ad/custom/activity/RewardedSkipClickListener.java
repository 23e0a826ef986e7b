/*
 * Click listener set on the rewarded ad's image. Each click goes to
 * CustomRewardedAdActivity.handleSkipClick, which runs the same action as the button.
 */
package com.free.iab.vip.ad.custom.activity;

import android.view.View;

public final class RewardedSkipClickListener implements View.OnClickListener {
    public final CustomRewardedAdActivity activity;

    public RewardedSkipClickListener(CustomRewardedAdActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomRewardedAdActivity.handleSkipClick(this.activity, view);
    }
}
