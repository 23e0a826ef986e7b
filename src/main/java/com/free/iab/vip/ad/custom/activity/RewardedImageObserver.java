/*
 * LiveData observer that casts each image URL to String and passes it to
 * CustomRewardedAdActivity.handleImage, which loads it with Glide.
 */
package com.free.iab.vip.ad.custom.activity;

import androidx.lifecycle.Observer;

public final class RewardedImageObserver implements Observer {
    public final CustomRewardedAdActivity activity;

    public RewardedImageObserver(CustomRewardedAdActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CustomRewardedAdActivity.handleImage(this.activity, (String) obj);
    }
}
