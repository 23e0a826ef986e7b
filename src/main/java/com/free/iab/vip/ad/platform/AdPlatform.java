/*
 * Base of one network's adapter: subclasses implement the abstract load, readiness and show
 * members per format through the network's SDK, and this class puts the presenters' and
 * AdPreloader's entry points on top of them. A load that takes a listener stores it in that
 * format's field and then calls the subclass load; the subclass later calls the matching notify
 * member, which reports the outcome through AdEventReporter and hands it to the stored listener
 * once, clearing the field. The show entry points show only after a readiness check. Helpers cover
 * the VPN match of a unit, the frequency limit and retry delays.
 */
package com.free.iab.vip.ad.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.vipsdk.VipHost;

import cloud.zentetro.base.util.Logger;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdEventReporter;
import com.free.iab.vip.ad.AdFrequencyLimiter;
import com.free.iab.vip.ad.bean.AdUnit;

import remote.Analytics;

/**
 * One ad network. Subclasses load and show each format through the network's SDK and report each
 * load's end through the notify members; the presenters drive them through the public API below.
 */
public abstract class AdPlatform {

    /**
     * Told once when a load that it asked for ends: loaded true, or false when it failed.
     */
    public interface AdLoadListener {
        /**
         * deliver clears the stored listener after calling it, so each load's listener hears at
         * most one outcome.
         */
        void onLoaded(AdUnit adUnit, boolean loaded);
    }

    protected AppCompatActivity activity;
    /**
     * Set by the notify Start members to the unit a load is for, and printed by the debug logs.
     */
    protected AdUnit interstitialUnit;
    protected AdUnit rewardedUnit;
    protected AdUnit nativeUnit;
    protected AdUnit appOpenUnit;
    protected Context appOpenContext;

    /**
     * Bound to the main looper, so scheduled retries run on the main thread whatever thread
     * scheduled them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One listener per format, for the latest load of that format; a second load before the first
     * ends replaces it, so only the latest caller hears the result.
     */
    private AdLoadListener appOpenListener;
    private AdLoadListener bannerListener;
    private AdLoadListener interstitialListener;
    private AdLoadListener nativeListener;
    private AdLoadListener rewardedListener;
    private AdLoadListener rewardedInterstitialListener;

    protected abstract void loadAppOpen(Context context, AdUnit unit);

    protected abstract void loadBanner(AppCompatActivity activity, AdUnit unit);

    public abstract void loadInterstitial(AppCompatActivity activity, AdUnit unit);

    public abstract void loadNative(AppCompatActivity activity, AdUnit unit, AdLoadListener listener);

    public abstract void loadRewarded(AppCompatActivity activity, AdUnit unit);

    protected abstract void loadRewardedInterstitial(AppCompatActivity activity, AdUnit unit);

    public abstract void releaseNativeAd();

    public abstract void hideBanner();

    public abstract boolean isAppOpenReady(AdUnit unit);

    public abstract boolean isInterstitialReady(AdUnit unit);

    public abstract boolean isNativeReady();

    public abstract boolean isRewardedReady(AdUnit unit);

    public abstract boolean isRewardedInterstitialReady(AdUnit unit);

    public abstract boolean showAppOpen(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName);

    public abstract View showBanner(ViewGroup rootView, AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName);

    public abstract boolean showInterstitial(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName);

    public abstract boolean showNative(ViewGroup container, AdUnit unit, AdCallback callback, String showName);

    public abstract boolean showRewarded(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName);

    public abstract boolean showRewardedInterstitial(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName);

    public abstract boolean isAppOpenShowing(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName);

    // The presenters' API.

    public boolean isReady(AdUnit unit) {
        // Checks interstitial readiness only.
        return isInterstitialReady(unit);
    }

    /**
     * The Open members (isOpenReady, tryLoadOpen, loadOpen) serve the rewarded interstitial: the
     * rewarded_i placement.
     */
    public boolean isOpenReady(AdUnit unit) {
        return isRewardedInterstitialReady(unit);
    }

    /**
     * Shows the interstitial when one is loaded; false when none is.
     */
    public boolean tryLoadInterstitial(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        return isInterstitialReady(unit) && showInterstitial(activity, unit, callback, showName);
    }

    /**
     * Like tryLoadInterstitial: && skips the show when nothing is ready, and false also comes back
     * when the show itself fails.
     */
    public boolean tryLoadRewarded(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        return isRewardedReady(unit) && showRewarded(activity, unit, callback, showName);
    }

    public boolean tryLoadOpen(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        return isRewardedInterstitialReady(unit) && showRewardedInterstitial(activity, unit, callback, showName);
    }

    public void loadInterstitial(AppCompatActivity activity, AdUnit unit, AdLoadListener listener) {
        // Interstitial, rewarded and open loads go through the protected Attempt members, which
        // store the listener first.
        loadInterstitialAttempt(activity, unit, listener);
    }

    public void loadRewarded(AppCompatActivity activity, AdUnit unit, AdLoadListener listener) {
        loadRewardedAttempt(activity, unit, listener);
    }

    public void loadBanner(AppCompatActivity activity, AdUnit unit, AdLoadListener listener) {
        // Banner has no Attempt member, so the listener is stored here before the subclass load.
        bannerListener = listener;
        loadBanner(activity, unit);
    }

    public void loadOpen(AppCompatActivity activity, AdUnit unit, AdLoadListener listener) {
        loadRewardedInterstitialAttempt(activity, unit, listener);
    }

    // The context-only (app-open) API of AdPreloader.

    public boolean isLoaded(AdUnit unit) {
        return isAppOpenReady(unit);
    }

    /**
     * Needs only a Context, so the app-open ad can be loaded without an activity.
     */
    public void preload(Context context, AdUnit unit, AdLoadListener listener) {
        loadAppOpenAttempt(context, unit, listener);
    }

    public boolean tryLoad(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        return isAppOpenReady(unit) && showAppOpen(activity, unit, callback, showName);
    }

    public boolean load(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        // Does the same as tryLoad: shows a ready app-open ad and returns whether it did.
        return tryLoad(activity, unit, callback, showName);
    }

    public View createBanner(ViewGroup rootView, AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        // Returns whatever view the subclass's showBanner builds.
        return showBanner(rootView, activity, unit, callback, showName);
    }

    public void clearNative() {
        releaseNativeAd();
    }

    public void destroy() {
        hideBanner();
        releaseNativeAd();
    }

    // Loads that report to a listener.

    protected void loadAppOpenAttempt(Context context, AdUnit unit, AdLoadListener listener) {
        // The listener is stored before the subclass load, so even an outcome notified from inside
        // that call reaches it.
        appOpenListener = listener;
        loadAppOpen(context, unit);
    }

    protected void loadInterstitialAttempt(AppCompatActivity activity, AdUnit unit, AdLoadListener listener) {
        interstitialListener = listener;
        loadInterstitial(activity, unit);
    }

    protected void loadRewardedAttempt(AppCompatActivity activity, AdUnit unit, AdLoadListener listener) {
        rewardedListener = listener;
        loadRewarded(activity, unit);
    }

    protected void loadRewardedInterstitialAttempt(AppCompatActivity activity, AdUnit unit, AdLoadListener listener) {
        rewardedInterstitialListener = listener;
        loadRewardedInterstitial(activity, unit);
    }

    /**
     * Calls the listener if there is one and always returns null; assigning the result back, as
     * the notify members do, clears the field, so a second notify for the same format without a
     * new load reaches no one.
     */
    private static AdLoadListener deliver(AdLoadListener listener, AdUnit unit, boolean loaded) {
        if (listener != null) {
            listener.onLoaded(unit, loaded);
        }
        return null;
    }

    protected void notifyAppOpenStart(AdUnit unit) {
        appOpenUnit = unit;
    }

    protected void notifyAppOpenBlocked(AdUnit unit, String reason, boolean retry) {
        // Failures pass their reason or code as the load result; the loaded members pass null
        // instead.
        AdEventReporter.reportAdLoadResult(unit.getUnitId(), reason);
        appOpenListener = deliver(appOpenListener, unit, false);
    }

    protected void notifyAppOpenLimited(AdUnit unit, String code) {
        AdEventReporter.reportAdLoadResult(unit.getUnitId(), code);
        appOpenListener = deliver(appOpenListener, unit, false);
    }

    protected void notifyAppOpenLoaded(AdUnit unit) {
        AdEventReporter.reportAdLoadResult(unit.getUnitId(), null);
        appOpenListener = deliver(appOpenListener, unit, true);
    }

    protected void notifyBannerLoaded(AdUnit unit, boolean loaded) {
        // Banner outcomes go only to the listener, with nothing sent to AdEventReporter.
        bannerListener = deliver(bannerListener, unit, loaded);
    }

    protected void notifyInterstitialStart(AdUnit unit) {
        interstitialUnit = unit;
    }

    protected void notifyInterstitialBlocked(AdUnit unit, String reason, boolean retry) {
        AdEventReporter.reportAdLoadResult(unit.getUnitId(), reason);
        interstitialListener = deliver(interstitialListener, unit, false);
    }

    protected void notifyInterstitialLimited(AdUnit unit, String code) {
        AdEventReporter.reportAdLoadResult(unit.getUnitId(), code);
        interstitialListener = deliver(interstitialListener, unit, false);
    }

    protected void notifyInterstitialLoaded(AdUnit unit) {
        AdEventReporter.reportAdLoadResult(unit.getUnitId(), null);
        interstitialListener = deliver(interstitialListener, unit, true);
    }

    protected void notifyNativeStart(AdUnit unit) {
        nativeUnit = unit;
    }

    protected void notifyNativeBlocked(AdUnit unit, String reason, boolean retry) {
        AdEventReporter.reportAdLoadResult(unit.getUnitId(), reason);
        nativeListener = deliver(nativeListener, unit, false);
    }

    protected void notifyNativeLimited(AdUnit unit, String code) {
        AdEventReporter.reportAdLoadResult(unit.getUnitId(), code);
        nativeListener = deliver(nativeListener, unit, false);
    }

    protected void notifyNativeLoaded(AdUnit unit) {
        AdEventReporter.reportAdLoadResult(unit.getUnitId(), null);
        nativeListener = deliver(nativeListener, unit, true);
    }

    /**
     * The native listener a network's loadNative was handed; it is told when that load ends.
     */
    protected void setNativeListener(AdLoadListener listener) {
        // Until a subclass sets this, the native notify members only report to AdEventReporter and
        // tell no listener.
        nativeListener = listener;
    }

    protected void notifyNativeOpened() {
        Logger.debug("native opened " + nativeUnit);
    }

    protected void notifyRewardedStart(AdUnit unit) {
        rewardedUnit = unit;
    }

    protected void notifyRewardedBlocked(AdUnit unit, String reason, boolean retry) {
        AdEventReporter.reportAdLoadResult(unit.getUnitId(), reason);
        rewardedListener = deliver(rewardedListener, unit, false);
    }

    protected void notifyRewardedLimited(AdUnit unit, String code) {
        AdEventReporter.reportAdLoadResult(unit.getUnitId(), code);
        rewardedListener = deliver(rewardedListener, unit, false);
    }

    protected void notifyRewardedLoaded(AdUnit unit) {
        AdEventReporter.reportAdLoadResult(unit.getUnitId(), null);
        rewardedListener = deliver(rewardedListener, unit, true);
    }

    protected void notifyRewardedInterstitialStart(AdUnit unit) {
    }

    protected void notifyRewardedInterstitialBlocked(AdUnit unit, String reason, boolean retry) {
        AdEventReporter.reportAdLoadResult(unit.getUnitId(), reason);
        rewardedInterstitialListener = deliver(rewardedInterstitialListener, unit, false);
    }

    protected void notifyRewardedInterstitialLimited(AdUnit unit, String code) {
        AdEventReporter.reportAdLoadResult(unit.getUnitId(), code);
        rewardedInterstitialListener = deliver(rewardedInterstitialListener, unit, false);
    }

    protected void notifyRewardedInterstitialLoaded(AdUnit unit) {
        AdEventReporter.reportAdLoadResult(unit.getUnitId(), null);
        rewardedInterstitialListener = deliver(rewardedInterstitialListener, unit, true);
    }

    protected void onAppOpenReady() {
        Logger.debug("app open ready " + appOpenUnit);
    }

    protected void onInterstitialReady() {
        Logger.debug("interstitial ready " + interstitialUnit);
    }

    protected void onRewardedReady() {
        Logger.debug("rewarded ready " + rewardedUnit);
    }

    protected void recordLoadFailure(AdUnit unit) {
        Logger.debug("load failed, retry " + unit);
    }

    protected void onLoadRequested(AdUnit unit) {
        // Reports a request under the unit's id.
        AdEventReporter.reportAdRequest(unit.getUnitId());
    }

    /**
     * A unit that needs the VPN loads only while it is connected, and the others only while it is
     * not.
     */
    protected boolean isSameProxy(AdUnit unit) {
        VipHost host = Analytics.getInstance().getHost();
        // No host counts as disconnected. A needProxy unit with the VPN down gives false; a plain
        // unit then gives true.
        boolean connected = host != null && host.isConnected();
        return unit.isNeedProxy() == connected;
    }

    protected boolean isOverLimit(AdUnit unit) {
        // The limit is kept by AdFrequencyLimiter per unit id.
        return AdFrequencyLimiter.isAdLimitReached(unit.getUnitId());
    }

    protected void registerAd(Object ad) {
        Logger.debug("ad loaded " + ad);
    }

    /**
     * Runs the retry after 2^round seconds, at most 64.
     */
    protected void scheduleRetry(int round, Runnable retry) {
        // The round is clamped to 0..6 before shifting: round -1 waits 1 s, round 3 waits 8 s,
        // round 10 waits 64 s.
        long delaySeconds = 1L << Math.min(Math.max(round, 0), 6);
        handler.postDelayed(retry, delaySeconds * 1000);
    }
}
