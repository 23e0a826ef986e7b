/*
 * Answers the base ad platform's load, readiness and show calls for one house ad built from a
 * CustomAdCfg. Interstitial and rewarded are the only formats it serves: a load notifies start,
 * preloads the presenter's image and notifies loaded; readiness is true for both; and a show hands
 * the caller's callback to the matching presenter. App open and rewarded interstitial loads end as
 * blocked, a banner load reports loaded, a native load answers its listener directly, and every
 * other show or ready call returns false or null.
 */
package com.free.iab.vip.ad.platform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.bean.CustomAdCfg;
import com.free.iab.vip.ad.custom.CustomInterstitialAdPresenter;
import com.free.iab.vip.ad.custom.CustomRewardedAdPresenter;

/**
 * The house ad of a placement: interstitial and rewarded formats shown in the app's own activities.
 * It needs no network, so both are ready from the cfg alone; a load only preloads the image.
 */
public class CustomPlatform extends AdPlatform {

    private final CustomInterstitialAdPresenter interstitialPresenter;
    private final CustomRewardedAdPresenter rewardedPresenter;

    /**
     * Both presenters are built once from the same context and cfg, and later calls never pick a
     * presenter by unit, so every unit passed in shows the same ad.
     */
    public CustomPlatform(Context context, CustomAdCfg cfg) {
        interstitialPresenter = new CustomInterstitialAdPresenter(context, cfg);
        rewardedPresenter = new CustomRewardedAdPresenter(context, cfg);
    }

    @Override
    protected void loadAppOpen(Context context, AdUnit unit) {
        // The app-open load finishes at once as blocked with this reason code, so nothing waits on
        // it.
        notifyAppOpenBlocked(unit, "custom_no_app_open", false);
    }

    @Override
    protected void loadBanner(AppCompatActivity activity, AdUnit unit) {
        // The banner load is reported as loaded even though showBanner returns null, so a caller
        // has to treat a null view as no banner.
        notifyBannerLoaded(unit, false);
    }

    @Override
    public void loadInterstitial(AppCompatActivity activity, AdUnit unit) {
        // Start is notified before the preload, and loaded follows on every call whatever the
        // preload does.
        notifyInterstitialStart(unit);
        interstitialPresenter.preloadImage();
        notifyInterstitialLoaded(unit);
    }

    @Override
    public void loadNative(AppCompatActivity activity, AdUnit unit, AdLoadListener listener) {
        // The listener is optional; with none, a native load has no effect.
        if (listener != null) {
            listener.onLoaded(unit, false);
        }
    }

    @Override
    public void loadRewarded(AppCompatActivity activity, AdUnit unit) {
        notifyRewardedStart(unit);
        rewardedPresenter.preloadImage();
        notifyRewardedLoaded(unit);
    }

    @Override
    protected void loadRewardedInterstitial(AppCompatActivity activity, AdUnit unit) {
        notifyRewardedInterstitialBlocked(unit, "custom_no_rewarded_interstitial", false);
    }

    @Override
    public void releaseNativeAd() {
    }

    @Override
    public void hideBanner() {
    }

    @Override
    public boolean isAppOpenReady(AdUnit unit) {
        return false;
    }

    @Override
    public boolean isInterstitialReady(AdUnit unit) {
        // True whatever the unit and whether or not a load ran.
        return true;
    }

    @Override
    public boolean isNativeReady() {
        return false;
    }

    @Override
    public boolean isRewardedReady(AdUnit unit) {
        return true;
    }

    @Override
    public boolean isRewardedInterstitialReady(AdUnit unit) {
        return false;
    }

    @Override
    public boolean showAppOpen(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        return false;
    }

    @Override
    public View showBanner(ViewGroup rootView, AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        return null;
    }

    @Override
    public boolean showInterstitial(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        // Returns true once the presenter has the callback; anything the presenter reports later
        // reaches the caller only through that callback.
        interstitialPresenter.show(callback);
        return true;
    }

    @Override
    public boolean showNative(ViewGroup container, AdUnit unit, AdCallback callback, String showName) {
        return false;
    }

    @Override
    public boolean showRewarded(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        // Same as showInterstitial: the return does not wait on the rewarded presenter.
        rewardedPresenter.show(callback);
        return true;
    }

    @Override
    public boolean showRewardedInterstitial(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        return false;
    }

    @Override
    public boolean isAppOpenShowing(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        return false;
    }
}
