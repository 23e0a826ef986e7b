/*
 * Prepares and launches a custom rewarded ad. preloadImage warms Glide's cache with the ad image.
 * show hands the config and a callback id to CustomRewardedAdActivity. The callback itself goes
 * into AdCallbackRegistry, because only the id travels with the launch.
 */
package com.free.iab.vip.ad.custom;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.bean.CustomAdCfg;
import com.free.iab.vip.ad.custom.activity.CustomRewardedAdActivity;

public class CustomRewardedAdPresenter {
    private Context context;
    private CustomAdCfg cfg;

    public CustomRewardedAdPresenter(Context context, @NonNull CustomAdCfg cfg) {
        // Only the application context is kept, so the presenter holds no reference to an
        // activity.
        this.context = context.getApplicationContext();
        this.cfg = cfg;
    }

    public void preloadImage() {
        Glide.with(context).load(cfg.getImg()).preload();
    }

    public void show(@Nullable AdCallback adEventCallback) {
        long callbackId;
        if (adEventCallback == null) {
            callbackId = AdCallbackRegistry.NO_ID;

        } else {
            callbackId = AdCallbackRegistry.getInstance().register(adEventCallback);
        }

        // When start reports failure, no activity will release the entry, so it is removed here.
        // With NO_ID this removes nothing.
        if (!CustomRewardedAdActivity.start(context, cfg, callbackId)) {
            AdCallbackRegistry.getInstance().unregister(callbackId);
        }
    }
}
