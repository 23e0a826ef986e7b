/*
 * LiveData observer that casts each content value to String and passes it to
 * CustomRewardedAdActivity.handleContent, which ignores null.
 */
package com.free.iab.vip.ad.custom.activity;

import androidx.lifecycle.Observer;

public final class RewardedContentObserver implements Observer {
    public final CustomRewardedAdActivity activity;

    public RewardedContentObserver(CustomRewardedAdActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CustomRewardedAdActivity.handleContent(this.activity, (String) obj);
    }
}
