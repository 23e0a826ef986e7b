package com.free.iab.vip.ad.platform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.free.iab.vip.ad.AdEventCallback;
import com.free.iab.vip.ad.AdTracker;
import com.free.iab.vip.ad.bean.AdUnit;
import com.ironsource.mediationsdk.IronSource;
import cloud.zentetro.base.util.AppLog;

/**
 * Serves interstitial and rewarded ads through the IronSource SDK. Its ad state is global, so
 * readiness ignores the unit argument.
 */
public class IronSourceAdPlatform extends AdPlatform {

    int interstitialRetryCount = 0;
    int rewardedRetryCount = 0;

    int interstitialLoadFailures = 0;
    int rewardedLoadFailures = 0;

    String trackingKey = null;
    AdEventCallback rewardedCallback = null;
    AdEventCallback interstitialCallback = null;

    @Override
    protected void onInit(Context context, AdUnit unit) {
    }

    @Override
    protected void onPrepareAd(AppCompatActivity activity, AdUnit unit) {
    }

    @Override
    public void setAdListener(AppCompatActivity activity, AdUnit unit, AdPlatformCallback callback) {
    }

    final void resetInterstitialState() {
    }

    @Override
    public void loadInterstitial(final AppCompatActivity activity, final AdUnit unit) {
        AppLog.debug("1");
        onInterstitialLoadStart(unit);

        // There is no proxy check here, so only the limit check can stop a load.
        if (isOverLimit(unit)) {
            AppLog.info("do_not_load");
            onInterstitialLoadFailed(unit, "do_not_load");
            return;
        }
        // Inherited fields, saved before the listener is installed so they match the unit being
        // loaded.
        this.currentActivity = activity;
        this.interstitialUnit = unit;
        // Each load installs a new listener and replaces the previous one. Only the latest unit
        // and activity receive SDK events.
        IronSource.setInterstitialListener(new IronSourceInterstitialListener(this, unit, activity));
        IronSource.loadInterstitial();
        onLoadRequested(unit);
    }

    @Override
    public boolean isInterstitialReady(AdUnit unit) {
        return IronSource.isInterstitialReady();
    }

    @Override
    public boolean showInterstitial(AppCompatActivity activity, AdUnit unit, AdEventCallback callback, String trackingKey) {
        if (isOverLimit(unit)) {
            AppLog.debug("is i show false over limit");
            AdTracker.reportShowFailed(trackingKey, unit.getUnitId(), "over_limit");
            return false;
        }

        if (!isInterstitialReady(unit)) {
            AdTracker.reportShowFailed(trackingKey, unit.getUnitId(), "no_loaded");
            return false;
        }

        // Stored only once a show is about to start. A failed limit or readiness check leaves the
        // previous callback and key in place.
        interstitialCallback = callback;
        this.trackingKey = trackingKey;
        AppLog.info("1");
        IronSource.showInterstitial();
        return true;
    }

    final void resetRewardedState() {
    }

    @Override
    public void loadRewarded(final AppCompatActivity activity, final AdUnit unit) {
        AppLog.debug("1");
        onRewardedLoadStart(unit);
        if (isOverLimit(unit)) {
            AppLog.info("do_not_load");
            onRewardedLoadFailed(unit, "do_not_load");
            return;
        }
        this.currentActivity = activity;
        this.rewardedUnit = unit;
        // No explicit load call is made. Installing the listener is the only step, and results
        // arrive through onRewardedVideoAvailabilityChanged.
        IronSource.setRewardedVideoListener(new IronSourceRewardedListener(this, unit, activity));
        onLoadRequested(unit);
    }

    @Override
    public boolean isRewardedReady(AdUnit unit) {
        // Global availability, independent of the unit passed in.
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public boolean showRewarded(AppCompatActivity activity, AdUnit unit, AdEventCallback callback, String trackingKey) {
        if (isOverLimit(unit)) {
            AppLog.debug("is i show false over limit");
            AdTracker.reportShowFailed(trackingKey, unit.getUnitId(), "over_limit");
            return false;
        }
        if (!isRewardedReady(unit)) {
            AdTracker.reportShowFailed(trackingKey, unit.getUnitId(), "no_loaded");
            return false;
        }
        this.trackingKey = trackingKey;
        rewardedCallback = callback;
        IronSource.showRewardedVideo();
        return true;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    protected void preloadAd(AppCompatActivity activity, AdUnit unit) {
    }

    @Override
    public boolean isBannerReady(AdUnit unit) {
        return false;
    }

    @Override
    public boolean showBannerIn(ViewGroup placeholder, AdUnit unit, AdEventCallback callback, String trackingKey) {
        return false;
    }

    @Override
    public View createBannerView(ViewGroup placeholder, AppCompatActivity activity, AdUnit unit, AdEventCallback callback, String trackingKey) {
        return null;
    }

    @Override
    public boolean isAppOpenReady() {
        return false;
    }

    @Override
    public boolean showAppOpen(AppCompatActivity activity, AdUnit unit, AdEventCallback callback, String trackingKey) {
        return false;
    }

    @Override
    public boolean showNative(AppCompatActivity activity, AdUnit unit, AdEventCallback callback, String trackingKey) {
        return false;
    }

    @Override
    public boolean isOfferwallReady(AdUnit unit) {
        return false;
    }

    @Override
    public boolean showOfferwall(AppCompatActivity activity, AdUnit unit, AdEventCallback callback, String trackingKey) {
        return false;
    }
}
