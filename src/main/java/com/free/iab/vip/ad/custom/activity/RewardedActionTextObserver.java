/*
 * LiveData observer that casts each action-text value to String and passes it to
 * CustomRewardedAdActivity.handleActionText, which ignores null.
 */
package com.free.iab.vip.ad.custom.activity;

import androidx.lifecycle.Observer;

public final class RewardedActionTextObserver implements Observer {
    public final CustomRewardedAdActivity activity;

    public RewardedActionTextObserver(CustomRewardedAdActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CustomRewardedAdActivity.handleActionText(this.activity, (String) obj);
    }
}
