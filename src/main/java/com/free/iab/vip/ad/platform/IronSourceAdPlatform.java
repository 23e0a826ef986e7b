/*
 * Routes interstitial and rewarded video requests to the static IronSource SDK, whose readiness
 * checks ignore the unit passed in; other formats are no-ops. Each load sends a start notification
 * and stops with a limited notification when isOverLimit holds. Otherwise it stores the activity
 * and unit in inherited fields, installs a new listener that captures them, and calls
 * onLoadRequested. The show methods check the limit and SDK readiness, then store the callback and
 * trackingKey that IronSourceInterstitialListener and IronSourceRewardedListener read when events
 * arrive. Those listeners own the four counters and use them to choose between a quick reload and
 * a scheduled retry.
 */
package com.free.iab.vip.ad.platform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdEventReporter;
import com.free.iab.vip.ad.bean.AdUnit;
import com.ironsource.mediationsdk.IronSource;
import cloud.zentetro.base.util.AppLog;

public class IronSourceAdPlatform extends AdPlatform {

    /**
     * Number of scheduled retries after repeated interstitial failures; passed to scheduleRetry
     * and zeroed when an interstitial becomes ready.
     */
    int interstitialRetryCount = 0;
    /**
     * Same as interstitialRetryCount, for rewarded video.
     */
    int rewardedRetryCount = 0;

    /**
     * Quick one-second reloads since the last success or hand-over; once the count is above 1, the
     * next failure switches to scheduleRetry.
     */
    int interstitialLoadFailures = 0;
    int rewardedLoadFailures = 0;

    /**
     * Written by both show methods and read by both listeners for show, click and show-failure
     * reports.
     */
    String trackingKey = null;
    AdCallback rewardedCallback = null;
    /**
     * Set only when showInterstitial gets past its checks; the interstitial listener reports shown
     * and closed to it.
     */
    AdCallback interstitialCallback = null;

    @Override
    protected void loadAppOpen(Context context, AdUnit unit) {
    }

    @Override
    protected void loadBanner(AppCompatActivity activity, AdUnit unit) {
    }

    @Override
    public void loadNative(AppCompatActivity activity, AdUnit unit, AdLoadListener callback) {
    }

    final void resetInterstitialState() {
    }

    @Override
    public void loadInterstitial(final AppCompatActivity activity, final AdUnit unit) {
        AppLog.debug("1");
        notifyInterstitialStart(unit);

        if (isOverLimit(unit)) {
            AppLog.info("do_not_load");
            notifyInterstitialLimited(unit, "do_not_load");
            return;
        }
        // These inherited fields are written only after the limit check passes, so a limited
        // attempt keeps the previous values.
        this.activity = activity;
        this.interstitialUnit = unit;
        // setInterstitialListener replaces the SDK's listener, so each load swaps in a listener
        // that captures this unit and activity.
        IronSource.setInterstitialListener(new IronSourceInterstitialListener(this, unit, activity));
        IronSource.loadInterstitial();
        onLoadRequested(unit);
    }

    @Override
    public boolean isInterstitialReady(AdUnit unit) {
        // Any interstitial the SDK holds counts as ready, whichever unit is asked about.
        return IronSource.isInterstitialReady();
    }

    @Override
    public boolean showInterstitial(AppCompatActivity activity, AdUnit unit, AdCallback callback, String trackingKey) {
        if (isOverLimit(unit)) {
            AppLog.debug("is i show false over limit");
            AdEventReporter.reportAdShowResult(trackingKey, unit.getUnitId(), "over_limit");
            return false;
        }

        // A readiness failure is reported as no_loaded, unlike the ad_null that the Facebook
        // platform reports.
        if (!isInterstitialReady(unit)) {
            AdEventReporter.reportAdShowResult(trackingKey, unit.getUnitId(), "no_loaded");
            return false;
        }

        // Callback and key are stored before the SDK call so that events raised by the show can
        // read them.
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
        notifyRewardedStart(unit);
        if (isOverLimit(unit)) {
            AppLog.info("do_not_load");
            notifyRewardedLimited(unit, "do_not_load");
            return;
        }
        this.activity = activity;
        this.rewardedUnit = unit;
        // Rewarded availability reaches this listener through onRewardedVideoAvailabilityChanged,
        // which drives the loaded notification and the retries.
        IronSource.setRewardedVideoListener(new IronSourceRewardedListener(this, unit, activity));
        onLoadRequested(unit);
    }

    @Override
    public boolean isRewardedReady(AdUnit unit) {
        // As with interstitials, the unit is not consulted.
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public boolean showRewarded(AppCompatActivity activity, AdUnit unit, AdCallback callback, String trackingKey) {
        if (isOverLimit(unit)) {
            AppLog.debug("is i show false over limit");
            AdEventReporter.reportAdShowResult(trackingKey, unit.getUnitId(), "over_limit");
            return false;
        }
        if (!isRewardedReady(unit)) {
            AdEventReporter.reportAdShowResult(trackingKey, unit.getUnitId(), "no_loaded");
            return false;
        }
        // Both fields are written before showRewardedVideo so that the listener's opened, rewarded
        // and closed events find them.
        this.trackingKey = trackingKey;
        rewardedCallback = callback;
        IronSource.showRewardedVideo();
        return true;
    }

    /**
     * The remaining overrides cover formats this platform does not serve and return empty results.
     */
    @Override
    public void releaseNativeAd() {
    }

    @Override
    public void hideBanner() {
    }

    @Override
    protected void loadRewardedInterstitial(AppCompatActivity activity, AdUnit unit) {
    }

    @Override
    public boolean isAppOpenReady(AdUnit unit) {
        return false;
    }

    @Override
    public boolean showNative(ViewGroup placeholder, AdUnit unit, AdCallback callback, String trackingKey) {
        return false;
    }

    @Override
    public View showBanner(ViewGroup placeholder, AppCompatActivity activity, AdUnit unit, AdCallback callback, String trackingKey) {
        return null;
    }

    @Override
    public boolean isNativeReady() {
        return false;
    }

    @Override
    public boolean showAppOpen(AppCompatActivity activity, AdUnit unit, AdCallback callback, String trackingKey) {
        return false;
    }

    @Override
    public boolean showRewardedInterstitial(AppCompatActivity activity, AdUnit unit, AdCallback callback, String trackingKey) {
        return false;
    }

    @Override
    public boolean isRewardedInterstitialReady(AdUnit unit) {
        return false;
    }

    @Override
    public boolean isAppOpenShowing(AppCompatActivity activity, AdUnit unit, AdCallback callback, String trackingKey) {
        return false;
    }
}
