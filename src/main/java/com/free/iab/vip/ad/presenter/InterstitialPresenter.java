/*
 * Interstitial presenter whose hooks call the wrap platform's interstitial methods: an immediate
 * show, a readiness check and a background load.
 */
package com.free.iab.vip.ad.presenter;

import androidx.appcompat.app.AppCompatActivity;

import b.l0_2;

import cloud.zentetro.base.util.AppLog;

import com.free.iab.vip.ad.AdEventCallback;
import com.free.iab.vip.ad.platform.AdPlatform;

/**
 * Presenter specialized for interstitial ads.
 */
public class InterstitialPresenter extends AdPresenter {

    public InterstitialPresenter(@l0_2 AppCompatActivity activity) {
        super(activity);
    }

    @Override
    protected boolean loadPlatform(AppCompatActivity mainActivity, AdUnitWrap wrap, AdEventCallback callback, String tag) {
        // tryLoadInterstitial gets the given activity, unit, callback and tag; only a true result
        // notifies the callback with success.
        boolean r = wrap.getPlatform().tryLoadInterstitial(mainActivity, wrap.getAdUnit(), callback, tag);

        if (r) {
            notifyListener(callback, true);
        }
        return r;
    }

    @Override
    protected boolean isWrapReady(AdUnitWrap wrap) {
        return wrap.getPlatform().checkReady(wrap.getAdUnit());
    }

    @Override
    protected void loadWrap(AdUnitWrap wrap, final AdPlatform.AdPlatformCallback callback) {
        wrap.getPlatform().loadInterstitial(getActivity(), wrap.getAdUnit(), callback);
        // The log names the platform class, not the presenter.
        AppLog.debug("ccc load adID = " + getAdTag() + ", level = " + wrap.getPlatform().getClass().getName());
    }
}
