/*
 * LiveData observer that casts each close-enabled value to Boolean and passes it to
 * CustomRewardedAdActivity.handleCloseVisibility, which swaps the countdown and close views.
 */
package com.free.iab.vip.ad.custom.activity;

import androidx.lifecycle.Observer;

public final class RewardedCloseVisibilityObserver implements Observer {
    public final CustomRewardedAdActivity activity;

    public RewardedCloseVisibilityObserver(CustomRewardedAdActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CustomRewardedAdActivity.handleCloseVisibility(this.activity, (Boolean) obj);
    }
}
