/*
 * LiveData observer that casts each title value to String and passes it to
 * CustomRewardedAdActivity.handleTitle, which ignores null.
 */
package com.free.iab.vip.ad.custom.activity;

import androidx.lifecycle.Observer;

public final class RewardedTitleObserver implements Observer {
    public final CustomRewardedAdActivity activity;

    public RewardedTitleObserver(CustomRewardedAdActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CustomRewardedAdActivity.handleTitle(this.activity, (String) obj);
    }
}
