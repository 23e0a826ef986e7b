/*
 * Runs every AdMob format the app uses: app open, banner, interstitial, native, rewarded and
 * rewarded interstitial. Each load method first passes the same three gates
 * (AdManager.isAdAllowed, isSameProxy, isOverLimit) and then starts an SDK load. The load callback
 * stores the ad in a field of this class. The ready checks read those fields, and the show methods
 * consume them. Full-screen formats clear their field on dismiss or on a failed show and call
 * their load method again, so the next ad starts loading as soon as one is used. App open,
 * interstitial and rewarded results go to separate package-private callback classes, which write
 * the ad and the fail and retry counters back into this object.
 */
package com.free.iab.vip.ad.platform;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.NonNull;

import com.mideza.vpnmaster.R;
import com.free.iab.vip.ad.AdFrequencyLimiter;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdEventReporter;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.nativead.NativeAdStyles;
import com.free.iab.vip.ad.nativead.TemplateView;
import com.free.iab.vip.vad.AdManager;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import cloud.zentetro.base.util.AppLog;

public class AdMobPlatform extends AdPlatform {
    /**
     * Counts how many times app open loading has hit three failures in a row. AppOpenLoadCallback
     * raises it before each scheduleRetry call and resets it to zero on a successful load.
     */
    int appOpenRetryCount = 0;
    //3 fails
    protected int interstitialFailCount = 0;
    /**
     * The loaded interstitial waiting to be shown. A non-null value is what isInterstitialReady
     * tests, and it is cleared on dismiss or on a failed show.
     */
    InterstitialAd interstitialAd;
    //3 fails
    int rewardedFailCount = 0;
    RewardedAd rewardedAd;
    /**
     * Number of three-failure rounds for rewarded loading since the last success. It is passed to
     * scheduleRetry and reset to 0 when an ad loads.
     */
    int rewardedRetryCount = 0;
    /**
     * Number of three-failure rounds for interstitial loading since the last success. It is passed
     * to scheduleRetry and reset to 0 when an ad loads.
     */
    protected int interstitialRetryCount = 0;

    /**
     * Native layout inflated by the latest loadNative. showNative finds the TemplateView inside it
     * and adds the whole view to the caller's container.
     */
    private View nativeView = null;

    /**
     * The current native ad. Only replaceNativeAd assigns it, and it destroys the previous ad
     * first.
     */
    private NativeAd nativeAd = null;
    /**
     * Callback from the most recent showNative. The native onAdOpened listener in loadNative
     * notifies it.
     */
    private AdCallback adCallback;
    /**
     * Consecutive rewarded interstitial load failures, kept by the inline load callback in
     * loadRewardedInterstitial.
     */
    private int rewardedInterstitialFailCount = 0;
    /**
     * The single banner AdView, reused across loads. It is null until loadBanner creates it and
     * again after hideBanner destroys it.
     */
    private AdView bannerView;

    /**
     * Reports the start, then checks in order that ads are allowed, that isSameProxy passes for
     * the unit and that isOverLimit does not. The first two failures are reported as blocked and
     * the last as limited, and none of them starts a request. The other load methods follow the
     * same gate order.
     */
    @Override
    protected void loadAppOpen(Context context, AdUnit unit) {
        notifyAppOpenStart(unit);
        if (!AdManager.isAdAllowed()) {
            AppLog.debug("no_admob");
            notifyAppOpenBlocked(unit, "no_admob", false);
            return;
        }
        if (!isSameProxy(unit)) {
            AppLog.debug("no_same_proxy");
            notifyAppOpenBlocked(unit, "no_same_proxy", false);
            return;
        }
        if (isOverLimit(unit)) {
            AppLog.debug("do_not_load");
            notifyAppOpenLimited(unit, "do_not_load");
            return;
        }
        // The context, unit and callback of this request are kept on the platform before the SDK
        // call starts.
        appOpenContext = context;
        appOpenUnit = unit;
        appOpenLoadCallback = new com.free.iab.vip.ad.platform.AppOpenLoadCallback(this, unit, context);
        // App open requests use a plain request, without the consent-based npa extra that
        // buildAdRequest can add.
        AdRequest request = buildBasicAdRequest();
        AppOpenAd.load(context, unit.getUnitId(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);
        // Called right after the request is handed to the SDK, before any result has arrived.
        onLoadRequested(unit);
    }

    @Override
    protected void loadBanner(AppCompatActivity activity, AdUnit unit) {
        if (!AdManager.isAdAllowed()) {
            AppLog.debug("no_admob");
            notifyBannerLoaded(unit, false);
            return;
        }
        if (!isSameProxy(unit)) {
            AppLog.debug("no_same_proxy");
            notifyBannerLoaded(unit, false);
            return;
        }
        if (isOverLimit(unit)) {
            AppLog.debug("do_not_load");
            notifyBannerLoaded(unit, false);
            return;
        }
        // The AdView is made once and reused, so later calls only request a fresh ad into the
        // existing view.
        if (bannerView == null) {
            createBannerView(activity, unit);
        }
        requestBannerAd();
        onLoadRequested(unit);
    }

    @Override
    public void loadInterstitial(AppCompatActivity activity, AdUnit unit) {
        notifyInterstitialStart(unit);
        if (!AdManager.isAdAllowed()) {
            AppLog.debug("no_admob");
            notifyInterstitialBlocked(unit, "no_admob", false);
            return;
        }
        if (!isSameProxy(unit)) {
            AppLog.debug("no_same_proxy");
            notifyInterstitialBlocked(unit, "no_same_proxy", false);
            return;
        }
        if (isOverLimit(unit)) {
            AppLog.debug("do_not_load");
            notifyInterstitialLimited(unit, "do_not_load");
            return;
        }

        // Activity and unit are recorded here. The load callback also captures them, so its
        // immediate and scheduled retries reload for the same activity.
        this.activity = activity;
        this.interstitialUnit = unit;
        InterstitialLoadCallback loadCallback = new InterstitialLoadCallback(this, unit, activity);
        // The application context, not the activity, is used for the consent lookup in
        // buildAdRequest.
        InterstitialAd.load(activity, unit.getUnitId(), buildAdRequest(activity.getApplicationContext()), loadCallback);
        onLoadRequested(unit);
    }

    @Override
    public void loadNative(AppCompatActivity activity, AdUnit unit, AdLoadListener callback) {
        // The listener is set before the gates so that blocked and limited notifications reach it
        // too.
        setNativeListener(callback);
        notifyNativeStart(unit);
        if (!AdManager.isAdAllowed()) {
            AppLog.debug("no_admob");
            notifyNativeBlocked(unit, "no_admob", false);
            return;
        }
        if (!isSameProxy(unit)) {
            AppLog.debug("no_same_proxy");
            notifyNativeBlocked(unit, "no_same_proxy", false);
            return;
        }
        if (isOverLimit(unit)) {
            AppLog.debug("do_not_load");
            // When over the limit, any native ad still held is destroyed, so isNativeReady turns
            // false.
            replaceNativeAd(null);
            notifyNativeLimited(unit, "do_not_load");
            return;
        }
        this.activity = activity;
        this.nativeUnit = unit;
        // A fresh layout is inflated on every load that passes the gates, with no parent,
        // replacing any earlier view. showNative attaches it later.
        nativeView = activity.getLayoutInflater().inflate(
                R.layout.v_ad_native, null);

        AdLoader.Builder builder = new AdLoader.Builder(activity.getApplicationContext(), unit.getUnitId());
        // Successful loads go to onNativeLoaded, which stores the ad and notifies listeners.
        AdLoader adLoader = builder.forNativeAd(ad -> onNativeLoaded(unit, ad)).withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AppLog.info("admob native click " + unit.getUnitId());
                AdEventReporter.reportAdClick("common_native", unit.getUnitId());
                AdEventReporter.reportAdMonetization("common_native", unit.getUnitId());
                // A click, rather than an impression callback, is what gets recorded with
                // AdFrequencyLimiter. The full-screen click handlers do the same.
                AdFrequencyLimiter.recordAdImpression(unit.getUnitId());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                AppLog.debug("admob native @" + adError.getCode() + ", @" + adError.getMessage());
                // A native load failure is not retried. The held ad is released, and the error
                // code is passed on as the limited reason.
                replaceNativeAd(null);
                notifyNativeLimited(unit, String.valueOf(adError.getCode()));
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AppLog.info("admob native opened");
                // Once opened, the ad is destroyed, so the same native ad cannot be shown again
                // and a new loadNative is needed.
                replaceNativeAd(null);
                notifyNativeOpened();
                if (adCallback != null) {
                    adCallback.onOpened();
                }
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(buildAdRequest(activity.getApplicationContext()));
        onLoadRequested(unit);
    }

    @Override
    public void loadRewarded(AppCompatActivity activity, AdUnit unit) {
        notifyRewardedStart(unit);
        if (!AdManager.isAdAllowed()) {
            AppLog.debug("no_admob");
            notifyRewardedBlocked(unit, "no_admob", false);
            return;
        }
        if (!isSameProxy(unit)) {
            AppLog.debug("no_same_proxy");
            notifyRewardedBlocked(unit, "no_same_proxy", false);
            return;
        }
        if (isOverLimit(unit)) {
            AppLog.debug("do_not_load");
            notifyRewardedLimited(unit, "do_not_load");
            return;
        }
        // As with interstitials, activity and unit are recorded here and captured by
        // RewardedLoadCallback for its retries.
        this.activity = activity;
        this.rewardedUnit = unit;
        RewardedLoadCallback loadCallback = new RewardedLoadCallback(this, unit, activity);
        RewardedAd.load(activity, unit.getUnitId(), buildAdRequest(activity.getApplicationContext()), loadCallback);
        onLoadRequested(unit);
    }

    @Override
    protected void loadRewardedInterstitial(AppCompatActivity activity, AdUnit unit) {
        notifyRewardedInterstitialStart(unit);
        if (!AdManager.isAdAllowed()) {
            AppLog.debug("no_admob");
            notifyRewardedInterstitialBlocked(unit, "no_admob", false);
            return;
        }
        if (!isSameProxy(unit)) {
            AppLog.debug("no_same_proxy");
            notifyRewardedInterstitialBlocked(unit, "no_same_proxy", false);
            return;
        }
        if (isOverLimit(unit)) {
            AppLog.debug("do_not_load");
            notifyRewardedInterstitialLimited(unit, "do_not_load");
            return;
        }
        // The result is handled inline rather than by a separate callback class, and this method
        // does not record the activity or unit on the platform.
        RewardedInterstitialAd.load(activity, unit.getUnitId(), buildAdRequest(activity.getApplicationContext()), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                super.onAdLoaded(ad);
                AppLog.debug("admob rewarded i@" + unit.getUnitId());
                rewardedInterstitialAd = ad;
                // registerAd is given the field just assigned, so it receives the new ad.
                registerAd(rewardedInterstitialAd);
                notifyRewardedInterstitialLoaded(unit);
                rewardedInterstitialFailCount = 0;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AppLog.debug("admob reward i @" + loadAdError.getCode() + ", @" + loadAdError.getMessage());
                // Three-strikes rule: at counts 0 and 1 the failure is recorded and the load
                // restarts at once, leaving the count at 1 and then 2. The third failure sees 2 >
                // 1, reports limited with the error code and resets the count to 0. No further
                // load is started from here.
                if (rewardedInterstitialFailCount > 1) {
                    notifyRewardedInterstitialLimited(unit, String.valueOf(loadAdError.getCode()));
                    rewardedInterstitialFailCount = 0;
                } else {
                    recordLoadFailure(unit);
                    rewardedInterstitialFailCount++;
                    // Calling the load method again re-runs the start notification and all three
                    // gates before the new request.
                    loadRewardedInterstitial(activity, unit);
                }
            }
        }
        );
        onLoadRequested(unit);
    }

    @Override
    public void releaseNativeAd() {
        // Destroys the held native ad but leaves nativeView in place, so isNativeReady turns false
        // because nativeAd is null.
        replaceNativeAd(null);
    }

    @Override
    public void hideBanner() {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
            // Removed from its parent and destroyed; the next showBanner creates and attaches a
            // new AdView.
            if (bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public boolean isAppOpenReady(AdUnit adUnit) {
        // The ad must also have been loaded less than one hour ago, as measured by isAppOpenFresh.
        boolean isAppReady = appOpenAd != null && isAppOpenFresh(1);
        return isAppReady && isSameProxy(adUnit);
    }

    @Override
    public boolean isInterstitialReady(AdUnit adUnit) {
        return interstitialAd != null && isSameProxy(adUnit);
    }

    @Override
    public boolean isNativeReady() {
        // Native readiness does not consult isSameProxy; showNative checks it separately.
        return nativeView != null && nativeAd != null;
    }

    @Override
    public boolean isRewardedReady(AdUnit adUnit) {
        boolean ready = rewardedAd != null && isSameProxy(adUnit);
        return ready;
    }

    @Override
    public boolean isRewardedInterstitialReady(AdUnit adUnit) {
        return rewardedInterstitialAd != null && isSameProxy(adUnit);
    }

    @Override
    public boolean showAppOpen(AppCompatActivity activity, AdUnit adUnit, AdCallback callback, String showName) {
        // While an app open ad is on screen, another call reports success without showing
        // anything, so the same ad is not shown twice.
        if (isAppOpenShowing) {
            return true;
        }
        if (!AdManager.isAdAllowed()) {
            AppLog.debug("no_admob");
            return false;
        }
        if (isOverLimit(adUnit)) {
            AppLog.info("admob app open show false over limit");
            AdEventReporter.reportAdShowResult(showName, adUnit.getUnitId(), "over_limit");
            return false;
        }
        // Freshness is checked before the null check. If no ad was ever loaded, appOpenLoadTime is
        // 0, so the result is reported as ad_expired rather than ad_null.
        boolean adNotExpired = isAppOpenFresh(1);
        if (!adNotExpired) {
            AdEventReporter.reportAdShowResult(showName, adUnit.getUnitId(), "ad_expired");
            return false;
        }
        if (activity == null) {
            AdEventReporter.reportAdShowResult(showName, adUnit.getUnitId(), "activity_null");
            return false;
        }
        if (appOpenAd == null) {
            AdEventReporter.reportAdShowResult(showName, adUnit.getUnitId(), "ad_null");
            return false;
        }
        // At this point the ad is known to be non-null and fresh, so isAppOpenReady can only fail
        // on isSameProxy. That is why this reason is reported.
        if (!isAppOpenReady(adUnit)) {
            AdEventReporter.reportAdShowResult(showName, adUnit.getUnitId(), "no_same_proxy");
            return false;
        }
        AppLog.info("Will show app open ad.");
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (callback != null) {
                    callback.onDismissed();
                }
                // The ad is single-use. After dismissal the field and flag are cleared, and a new
                // load starts with the showing activity as context.
                appOpenAd = null;
                isAppOpenShowing = false;
                loadAppOpen(activity, adUnit);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show also discards the ad, clears the flag and reloads. The error code
                // goes to the show-result report.
                appOpenAd = null;
                isAppOpenShowing = false;
                loadAppOpen(activity, adUnit);
                AdEventReporter.reportAdShowResult(showName, adUnit.getUnitId(), String.valueOf(adError.getCode()));
            }

            @Override
            public void onAdShowedFullScreenContent() {
                if (callback != null) {
                    callback.onShown();
                }
                // The flag is set only when the SDK confirms the ad is on screen, not when show is
                // called.
                isAppOpenShowing = true;
                if (adUnit != null) {
                    AdEventReporter.reportAdShowId(showName, adUnit.getUnitId());
                }
            }

            @Override
            public void onAdClicked() {
                if (adUnit != null) {
                    AdEventReporter.reportAdClick(showName, adUnit.getUnitId());
                }
            }
        };

        // The callback is attached before show so that the dismiss and failure handlers run for
        // this display.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
        return true;
    }

    @Override
    public View showBanner(ViewGroup rootView, AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        if (rootView == null) {
            return null;
        }
        if (!AdManager.isAdAllowed()) {
            AppLog.debug("no_admob");
            return null;
        }
        if (!isSameProxy(unit)) {
            AppLog.debug("no same proxy");
            return null;
        }
        if (isOverLimit(unit)) {
            AppLog.debug("doNotLoad");
            return null;
        }
        // When no view exists, loadBanner creates one and starts a request. The view is then added
        // and returned right away, before the request finishes.
        if (bannerView == null) {
            loadBanner(activity, unit);
        }
        // Adding only when detached keeps repeated calls from adding the same view twice. A view
        // still attached to another parent stays there.
        if (bannerView.getParent() == null) {
            rootView.addView(bannerView);
        }
        bannerView.setVisibility(View.VISIBLE);
        AppLog.info("banner showName=" + showName + " adUnit=" + unit);
        return bannerView;
    }

    @Override
    public boolean showInterstitial(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        if (!AdManager.isAdAllowed()) {
            AppLog.debug("no_admob");
            return false;
        }
        if (isOverLimit(unit)) {
            AppLog.info("admob i show false over limit");
            AdEventReporter.reportAdShowResult(showName, unit.getUnitId(), "over_limit");
            return false;
        }
        if (interstitialAd == null) {
            AdEventReporter.reportAdShowResult(showName, unit.getUnitId(), "ad_null");
            return false;
        }
        // The earlier null check means only isSameProxy can fail here, hence the no_same_proxy
        // reason.
        boolean isI = isInterstitialReady(unit);
        if (!isI) {
            AdEventReporter.reportAdShowResult(showName, unit.getUnitId(), "no_same_proxy");
            return false;
        }
        if (activity == null) {
            AdEventReporter.reportAdShowResult(showName, unit.getUnitId(), "activity_null");
            return false;
        }
        FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                if (callback != null) {
                    callback.onDismissed();
                }
                // The shown interstitial is discarded before the reload, so isInterstitialReady
                // stays false until the new ad arrives.
                clearInterstitial();
                loadInterstitial(activity, unit);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AppLog.info("admob i click " + unit.getUnitId());
                AdEventReporter.reportAdClick(showName, unit.getUnitId());
                AdEventReporter.reportAdMonetization(showName, unit.getUnitId());
                AdFrequencyLimiter.recordAdImpression(unit.getUnitId());
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AppLog.info("Admob i failed to show fullscreen content " + unit.getUnitId());
                // On a failed show the ad is discarded and the callback gets the SDK message.
                // Appending "" turns a null message into the text null. A new load then starts.
                clearInterstitial();
                if (callback != null) {
                    callback.onShowFailed(adError.getMessage() + "");
                }
                loadInterstitial(activity, unit);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AppLog.info("Admob i recorded an impression " + unit.getUnitId());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                if (callback != null) {
                    callback.onShown();
                }
                AppLog.info("admob i show " + unit.getUnitId());
                AdEventReporter.reportAdShowId(showName, unit.getUnitId());
            }
        };
        interstitialAd.setFullScreenContentCallback(contentCallback);
        interstitialAd.show(activity);
        return true;
    }

    @Override
    public boolean showNative(ViewGroup container, AdUnit unit, AdCallback callback, String showName) {
        if (container == null) {
            return false;
        }
        if (!AdManager.isAdAllowed()) {
            AppLog.debug("no_admob");
            return false;
        }
        // Readiness is tested before proxy and limit, so a missing ad is reported as ad_null even
        // when the other checks would also fail.
        boolean ready = isNativeReady();
        if (!ready) {
            AdEventReporter.reportAdShowResult(showName, unit.getUnitId(), "ad_null");
            return false;
        }
        if (!isSameProxy(unit)) {
            AppLog.debug("no same proxy");
            AdEventReporter.reportAdShowResult(showName, unit.getUnitId(), "no_same_proxy");
            return false;
        }
        if (isOverLimit(unit)) {
            AppLog.debug("doNotLoad");
            AdEventReporter.reportAdShowResult(showName, unit.getUnitId(), "over_limit");
            return false;
        }
        try {
            if (nativeAd == null || nativeView == null) {
                return false;
            }
            // Kept so the native onAdOpened listener in loadNative can notify the caller that
            // showed the ad.
            adCallback = callback;
            TemplateView templateHolder = nativeView.findViewById(R.id.native_ad_template);
            bindNativeView(nativeAd, templateHolder);
            // addView throws if nativeView already has a parent, for example after an earlier show
            // into another container. The catch below then destroys the ad and reports show_error.
            container.addView(nativeView);
            if (callback != null) {
                callback.onRendered(true);
            }
            AppLog.info("admob native show " + unit);
            AdEventReporter.reportAdShowId(showName, unit.getUnitId());
            return true;
        } catch (Exception e) {
            AppLog.debug("show error");
            replaceNativeAd(null);
            AdEventReporter.reportAdShowResult(showName, unit.getUnitId(), "show_error");
            return false;
        }
    }

    @Override
    public boolean showRewarded(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        if (!AdManager.isAdAllowed()) {
            AppLog.debug("no_admob");
            return false;
        }
        if (isOverLimit(unit)) {
            AppLog.info("admob reward show false over limit");
            AdEventReporter.reportAdShowResult(showName, unit.getUnitId(), "over_limit");
            return false;
        }
        if (rewardedAd == null) {
            AdEventReporter.reportAdShowResult(showName, unit.getUnitId(), "ad_null");
            return false;
        }
        boolean isRewared = isRewardedReady(unit);
        if (!isRewared) {
            AdEventReporter.reportAdShowResult(showName, unit.getUnitId(), "no_same_proxy");
            return false;
        }
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AppLog.info("admob r click " + unit.getUnitId());
                AdEventReporter.reportAdClick(showName, unit.getUnitId());
                AdEventReporter.reportAdMonetization(showName, unit.getUnitId());
                AdFrequencyLimiter.recordAdImpression(unit.getUnitId());
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                if (callback != null) {
                    callback.onDismissed();
                }
                // The shown ad is single-use, so it is cleared before a new load starts.
                clearRewarded();
                loadRewarded(activity, unit);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                rewardedAd = null;
                AppLog.debug("onRewardedAdFailedToShow@" + adError.getMessage());
                if (callback != null) {
                    callback.onShowFailed(adError.getMessage() + "");
                }
                loadRewarded(activity, unit);
                AdEventReporter.reportAdShowResult(showName, unit.getUnitId(), String.valueOf(adError.getCode()));
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                if (callback != null) {
                    callback.onShown();
                }
                AppLog.info("admob reward show," + unit.getUnitId());
                AdEventReporter.reportAdShowId(showName, unit.getUnitId());
            }

        };
        rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
        // The reward listener is separate from the content callback. It fires when the user earns
        // the reward, and that event is also reported as monetization.
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                if (callback != null) {
                    callback.onRewarded();
                }
                AppLog.info("admob reward earned");
                AdEventReporter.reportAdMonetization(showName, unit.getUnitId());
            }
        });
        return true;
    }

    @Override
    public boolean showRewardedInterstitial(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        if (!AdManager.isAdAllowed()) {
            AppLog.debug("no_admob");
            return false;
        }
        if (isOverLimit(unit)) {
            AppLog.info("admob reward i show false over limit");
            AdEventReporter.reportAdShowResult(showName, unit.getUnitId(), "over_limit");
            return false;
        }
        if (rewardedInterstitialAd == null) {
            AdEventReporter.reportAdShowResult(showName, unit.getUnitId(), "ad_null");
            return false;
        }
        boolean isRewared = isRewardedInterstitialReady(unit);
        if (!isRewared) {
            AdEventReporter.reportAdShowResult(showName, unit.getUnitId(), "no_same_proxy");
            return false;
        }
        // A local copy is shown and referenced by the callback, because the field is set to null
        // when the ad is dismissed or fails to show.
        RewardedInterstitialAd ad = rewardedInterstitialAd;
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AppLog.info("admob ri click " + unit.getUnitId());
                AdEventReporter.reportAdClick(showName, unit.getUnitId());
                AdEventReporter.reportAdMonetization(showName, unit.getUnitId());
                AdFrequencyLimiter.recordAdImpression(unit.getUnitId());
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                AppLog.debug("onAdFailedToShowFullScreenContent@" + adError.getMessage());
                if (callback != null) {
                    callback.onShowFailed(adError.getMessage() + "");
                }
                rewardedInterstitialAd = null;
                loadRewardedInterstitial(activity, unit);
                AdEventReporter.reportAdShowResult(showName, unit.getUnitId(), String.valueOf(adError.getCode()));
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AppLog.info("admob reward i dismiss," + unit.getUnitId());
                if (callback != null) {
                    callback.onDismissed();
                }
                // The callback is detached from the captured ad before the field is cleared and a
                // new ad is loaded.
                ad.setFullScreenContentCallback(null);
                clearRewardedInterstitial();
                loadRewardedInterstitial(activity, unit);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                if (callback != null) {
                    callback.onShown();
                }
                AppLog.info("admob reward i show," + unit.getUnitId());
                AdEventReporter.reportAdShowId(showName, unit.getUnitId());
            }

        };
        ad.setFullScreenContentCallback(fullScreenContentCallback);
        ad.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                if (callback != null) {
                    callback.onRewarded();
                }
                AppLog.info("admob reward i earned");
            }
        });
        return true;
    }

    @Override
    public boolean isAppOpenShowing(AppCompatActivity activity, AdUnit adUnit, AdCallback callback, String showName) {
        return this.isAppOpenShowing;
    }

    /**
     * Loaded app open ad. AppOpenLoadCallback sets it on success and clears it on failure, and the
     * show callbacks clear it after each display.
     */
    AppOpenAd appOpenAd = null;
    /**
     * Wall-clock time, in milliseconds, of the last successful app open load. It stays 0 until the
     * first load, which keeps isAppOpenFresh false.
     */
    long appOpenLoadTime = 0;
    /**
     * Consecutive app open load failures, kept by AppOpenLoadCallback under the same three-strikes
     * rule.
     */
    int appOpenFailCount = 0;
    private RewardedInterstitialAd rewardedInterstitialAd;
    private boolean isAppOpenShowing = false;
    /**
     * Callback of the latest app open request, replaced on each loadAppOpen that passes the gates.
     */
    private AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;

    /**
     * Adds the npa=1 network extra for AdMobAdapter only when the stored consent status is
     * NON_PERSONALIZED. Any other status, or an exception while reading consent, yields a request
     * with no extras.
     */
    private AdRequest buildAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        try {
            ConsentInformation consentInformation = ConsentInformation.getInstance(context);
            ConsentStatus consentStatus = consentInformation.getConsentStatus();
            if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                AppLog.info("adRequest is npa");
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
        } catch (Exception error) {
            // A failed consent lookup is logged and does not stop the request from being built.
            AppLog.error("error", error);
        }
        return builder.build();
    }

    private AdRequest buildBasicAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Destroys the held native ad before replacing it, so every replaced ad is destroyed. Passing
     * null releases the ad without a replacement.
     */
    private void replaceNativeAd(NativeAd ad) {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = ad;
    }

    private void clearRewardedInterstitial() {
        rewardedInterstitialAd = null;
    }

    /**
     * Sizes the banner to the screen width and maps its load result to notifyBannerLoaded. A load
     * failure is also reported with its error code.
     */
    private void createBannerView(AppCompatActivity activity, AdUnit unit) {
        bannerView = new AdView(activity);
        bannerView.setAdUnitId(unit.getUnitId());
        AdSize adSize = getAdaptiveBannerSize(activity);
        AppLog.info("adSize.height = " + adSize.getHeight());
        bannerView.setAdSize(adSize);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                AppLog.info("banner code=" + adError.getCode() + " msg=" + adError.getMessage());
                AdEventReporter.reportBannerLoad(unit.getUnitId(), String.valueOf(adError.getCode()));
                notifyBannerLoaded(unit, false);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AppLog.info("banner onAdImpression adunit = " + unit);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppLog.info("banner adUnit=" + unit.getUnitId());
                notifyBannerLoaded(unit, true);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AppLog.info("banner onAdOpened");
                // Opening the banner counts as a click for reporting, but unlike native and
                // full-screen ads it is not recorded with AdFrequencyLimiter.
                AdEventReporter.reportAdClick("banner", unit.getUnitId());
                AdEventReporter.reportAdMonetization("banner", unit.getUnitId());
            }
        });
    }

    /**
     * True when the last app open load is younger than numHours hours. With numHours 1, an ad
     * loaded 59 minutes ago gives 3,540,000 < 3,600,000 and is fresh, while 61 minutes gives
     * 3,660,000 and is not.
     */
    private boolean isAppOpenFresh(final long numHours) {
        final long dateDifference = System.currentTimeMillis() - this.appOpenLoadTime;
        final long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    private void clearRewarded() {
        rewardedAd = null;
    }

    private void clearInterstitial() {
        interstitialAd = null;
    }

    /**
     * Banner requests are built without the consent extra from buildAdRequest.
     */
    private void requestBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);
    }

    /**
     * Gives the template a white background style, then binds the ad and makes the template
     * visible.
     */
    private void bindNativeView(@NonNull NativeAd nativeAd, @NonNull TemplateView template) {
        ColorDrawable drawable = new ColorDrawable(template.getResources().getColor(R.color.white));
        NativeAdStyles styles = new NativeAdStyles.NativeAdStyleBuilder()
                .background(drawable).build();
        template.setStyles(styles);
        template.setNativeAd(nativeAd);
        template.setVisibility(View.VISIBLE);
    }

    /**
     * replaceNativeAd destroys any earlier ad and stores this one, so registerAd receives the new
     * ad.
     */
    private void onNativeLoaded(AdUnit unit, NativeAd ad) {
        replaceNativeAd(ad);
        notifyNativeLoaded(unit);
        registerAd(nativeAd);
        AppLog.debug("native loaded " + unit);
    }

    /**
     * Converts the screen width from pixels to density-independent pixels and asks for an anchored
     * adaptive banner of that width in the current orientation. For example, 1080 px at density
     * 2.75 gives 392.7, truncated to 392 dp.
     */
    protected static AdSize getAdaptiveBannerSize(AppCompatActivity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
