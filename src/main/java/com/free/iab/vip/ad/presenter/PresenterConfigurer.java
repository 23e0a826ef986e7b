package com.free.iab.vip.ad.presenter;

import b.l0_2;
import w2.AdConfig;

/**
 * Applies an ad configuration to an ad presenter instance.
 * Delegates to {@link AdPresenter#setConfig(AdConfig, boolean)}.
 */
public class PresenterConfigurer {

    /**
     * Returns the same presenter so the call can be chained.
     */
    @l0_2
    public static AdPresenter configure(AdPresenter adPresenter, AdConfig adConfig, boolean customAdLoading) {
        adPresenter.setConfig(adConfig, customAdLoading);
        return adPresenter;
    }
}
