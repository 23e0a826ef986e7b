/*
 * Interstitial form of the presenter: loadWrapper calls tryLoadInterstitial with the activity it
 * receives and reports true to the callback only on success, readiness comes from the platform's
 * isReady, and requestAd starts an interstitial load with the presenter's own activity and logs
 * the platform class name.
 */
package com.free.iab.vip.ad.presenter;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.Logger;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.platform.AdPlatform;

public class InterstitialAdPresenter extends AdPresenter {

    public InterstitialAdPresenter(@NonNull AppCompatActivity activity) {
        super(activity);
    }

    @Override
    protected boolean loadWrapper(AppCompatActivity activity, AdUnitWrap wrapper, AdCallback adCallback, String scene) {
        boolean loaded = wrapper.getPlatform().tryLoadInterstitial(activity, wrapper.getAdUnit(), adCallback, scene);
        if (loaded) {
            notifyCallback(adCallback, true);
        }
        return loaded;
    }

    @Override
    protected boolean isWrapperReady(AdUnitWrap wrapper) {
        return wrapper.getPlatform().isReady(wrapper.getAdUnit());
    }

    @Override
    protected void requestAd(AdUnitWrap wrapper, AdPlatform.AdLoadListener listener) {
        wrapper.getPlatform().loadInterstitial(getActivity(), wrapper.getAdUnit(), listener);
        Logger.info("ccc load adID = " + getAdId() + ", level = " + wrapper.getPlatform().getClass().getName());
    }
}
