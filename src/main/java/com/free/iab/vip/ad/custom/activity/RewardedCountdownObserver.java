/*
 * LiveData observer that casts each countdown value to Integer and passes it to
 * CustomRewardedAdActivity.handleCountdown, which shows it with an S suffix.
 */
package com.free.iab.vip.ad.custom.activity;

import androidx.lifecycle.Observer;

public final class RewardedCountdownObserver implements Observer {
    public final CustomRewardedAdActivity activity;

    public RewardedCountdownObserver(CustomRewardedAdActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CustomRewardedAdActivity.handleCountdown(this.activity, (Integer) obj);
    }
}
