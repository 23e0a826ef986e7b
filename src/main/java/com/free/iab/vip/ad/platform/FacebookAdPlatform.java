/*
 * Loads and shows Facebook interstitial and rewarded video ads for an AdUnit; every other ad
 * format is a no-op that reports not ready, returns false or returns null. Each load first sends a
 * start notification, then stops with a blocked or limited notification when isSameProxy fails or
 * isOverLimit holds. Otherwise it creates a fresh SDK ad object and attaches
 * FbInterstitialListener or FbRewardedListener. Those listeners report back by reading and writing
 * this class's package-private fields: the fail counters that set their retry delays, and the
 * trackingKey and rewardedCallback that the show methods store just before showing.
 */
package com.free.iab.vip.ad.platform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdEventReporter;
import com.free.iab.vip.ad.bean.AdUnit;
import cloud.zentetro.base.util.AppLog;

public class FacebookAdPlatform extends AdPlatform {

    private static final int MAX_RETRIES = 6;
    /**
     * Holds the latest interstitial; each loadInterstitial call assigns a new instance and
     * destroyInterstitial clears it, so the readiness and show checks only ever see the most
     * recent one.
     */
    private InterstitialAd interstitialAd = null;

    /**
     * Consecutive interstitial load errors; FbInterstitialListener raises it to lengthen the retry
     * delay and zeroes it on a successful load.
     */
    int interstitialFailCount = 0;

    /**
     * Current rewarded video; loadRewarded creates it and FbRewardedListener.onAdLoaded reassigns
     * it to the ad the SDK reports as loaded.
     */
    RewardedVideoAd rewardedAd = null;

    /**
     * Consecutive rewarded load errors, handled the same way as interstitialFailCount but by
     * FbRewardedListener.
     */
    int rewardedFailCount = 0;

    /**
     * Callback from the last rewarded show that went ahead; it stays set after a close until the
     * next show replaces it.
     */
    AdCallback rewardedCallback = null;

    /**
     * Key of the latest show attempt that passed the limit check. The interstitial and rewarded
     * shows write this same field, and both listeners report clicks and impressions under it.
     */
    String trackingKey = null;

    @Override
    protected void loadAppOpen(Context context, AdUnit unit) {
    }

    @Override
    protected void loadBanner(AppCompatActivity activity, AdUnit unit) {
    }

    @Override
    public void loadNative(AppCompatActivity activity, AdUnit unit, AdLoadListener callback) {
    }

    /**
     * Calling it twice does nothing extra because of the null check, and afterwards
     * isInterstitialReady reads false until a new load assigns the field.
     */
    final void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void loadInterstitial(final AppCompatActivity activity, final AdUnit unit) {
        AppLog.debug("1");
        // The start notification goes out before the checks, so a blocked or limited attempt is
        // still reported as started.
        notifyInterstitialStart(unit);

        // A proxy mismatch is checked first and reported as blocked, so it wins over the limit
        // check.
        if (!isSameProxy(unit)) {
            AppLog.info("no_same_proxy");
            notifyInterstitialBlocked(unit, "no_same_proxy", false);
            return;
        }

        if (isOverLimit(unit)) {
            AppLog.info("do_not_load");
            notifyInterstitialLimited(unit, "do_not_load");
            return;
        }

        // Built on the Application context, whereas the rewarded ad below is built on the
        // activity.
        interstitialAd = new InterstitialAd(activity.getApplication(), unit.getUnitId());
        // The listener keeps this platform, the unit and the activity so it can reload the same
        // unit after a dismiss or an error.
        FbInterstitialListener fbInterstitialListener = new FbInterstitialListener(this, unit, activity);
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(fbInterstitialListener)
                        .build());
    }

    @Override
    public boolean isInterstitialReady(AdUnit unit) {
        // Does not check isAdLoaded, which showInterstitial does. A loaded but invalidated ad, or
        // a unit failing isSameProxy, reads as not ready.
        return interstitialAd != null && !interstitialAd.isAdInvalidated() && isSameProxy(unit);
    }

    @Override
    public boolean showInterstitial(AppCompatActivity activity, AdUnit unit, AdCallback callback, String trackingKey) {
        // The limit is checked before trackingKey is stored, so an over-limit attempt leaves the
        // previous key in place.
        if (isOverLimit(unit)) {
            AppLog.debug("fban i show false over limit");
            AdEventReporter.reportAdShowResult(trackingKey, unit.getUnitId(), "over_limit");
            return false;
        }

        this.trackingKey = trackingKey;

        // Shows only when the SDK reports the ad as loaded; otherwise the attempt is reported as
        // ad_null and false is returned.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            AppLog.info("1");
            interstitialAd.show();
            return true;
        }
        AdEventReporter.reportAdShowResult(trackingKey, unit.getUnitId(), "ad_null");
        return false;
    }

    /**
     * Called from onRewardedVideoClosed before the reload, so the closed ad is released and
     * isRewardedReady reads false until the new one arrives.
     */
    final void destroyRewarded() {
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
    }

    @Override
    public void loadRewarded(final AppCompatActivity activity, final AdUnit unit) {
        AppLog.debug("1");
        notifyRewardedStart(unit);

        if (!isSameProxy(unit)) {
            AppLog.info("no_same_proxy");
            notifyRewardedBlocked(unit, "no_same_proxy", false);
            return;
        }

        if (isOverLimit(unit)) {
            AppLog.info("do_not_load");
            notifyRewardedLimited(unit, "do_not_load");
            return;
        }

        rewardedAd = new RewardedVideoAd(activity, unit.getUnitId());
        FbRewardedListener rewardedListener = new FbRewardedListener(this, unit, activity);
        rewardedAd.loadAd(
                rewardedAd.buildLoadAdConfig()
                        .withAdListener(rewardedListener)
                        .build());
    }

    @Override
    public boolean isRewardedReady(AdUnit unit) {
        return rewardedAd != null && !rewardedAd.isAdInvalidated() && isSameProxy(unit);
    }

    @Override
    public boolean showRewarded(AppCompatActivity activity, AdUnit unit, AdCallback callback, String trackingKey) {
        if (isOverLimit(unit)) {
            AppLog.debug("fban i show false over limit");
            AdEventReporter.reportAdShowResult(trackingKey, unit.getUnitId(), "over_limit");
            return false;
        }

        this.trackingKey = trackingKey;

        if (rewardedAd != null && rewardedAd.isAdLoaded()) {
            // The callback is stored only when the show goes ahead, so FbRewardedListener forwards
            // shown, rewarded and closed events to this caller.
            rewardedCallback = callback;
            rewardedAd.show();
            return true;
        }
        AdEventReporter.reportAdShowResult(trackingKey, unit.getUnitId(), "ad_null");
        return false;
    }

    /**
     * The remaining overrides cover formats this platform does not serve: they do nothing, report
     * not ready, return false from show, or return null from showBanner.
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
