/*
 * Applies the config and AdMob-only flag to the given presenter through setAd and returns that
 * same instance.
 */
package com.free.iab.vip.ad.presenter;

import androidx.annotation.NonNull;

import app.ads.config.AdConfig;

public class AdPresenterBinder {

    @NonNull
    public static AdPresenter bind(AdPresenter adPresenter, AdConfig ad, boolean enableAdmobOnly) {

        AdPresenter presenter = adPresenter;

        presenter.setAd(ad, enableAdmobOnly);

        return presenter;
    }

}
