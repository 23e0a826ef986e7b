/*
 * App-open form of the presenter: loadWrapper calls tryLoadOpen with the presenter's stored
 * activity rather than its activity parameter and reports true to the callback only on success,
 * readiness comes from isOpenReady for the unit, and requestAd starts an app-open load and logs
 * the config name.
 */
package com.free.iab.vip.ad.presenter;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.Logger;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.platform.AdPlatform;

public class OpenAdPresenter extends AdPresenter {

    public OpenAdPresenter(@NonNull AppCompatActivity activity) {
        super(activity);
    }

    @Override
    protected boolean loadWrapper(AppCompatActivity activity, AdUnitWrap wrapper, AdCallback adCallback, String scene) {
        // The activity parameter is ignored; getActivity() is used instead.
        boolean loaded = wrapper.getPlatform().tryLoadOpen(getActivity(), wrapper.getAdUnit(), adCallback, scene);
        if (loaded) {
            notifyCallback(adCallback, true);
        }
        return loaded;
    }

    @Override
    protected boolean isWrapperReady(AdUnitWrap wrapper) {
        return wrapper.getPlatform().isOpenReady(wrapper.getAdUnit());
    }

    @Override
    protected void requestAd(AdUnitWrap wrapper, AdPlatform.AdLoadListener listener) {
        wrapper.getPlatform().loadOpen(getActivity(), wrapper.getAdUnit(), listener);
        Logger.info("ccc load adID = " + getAdId() + ", level = " + getClass().getName());
    }

}
