/*
 * Connects the Google Mobile Ads SDK to the app's AdPlatform contract for interstitial, rewarded,
 * rewarded-interstitial, app-open and native ads, plus a single banner view. Each loader first
 * runs the same guards: ads allowed, proxy allowed, frequency limit. It then records the activity
 * or context and unit in inherited fields, builds a request, and prepares a callback. That
 * callback stores the loaded ad in a field, resets retry counters and notifies the base class.
 * Each show method repeats the guards and checks readiness. It then attaches a full-screen or
 * listener callback that reports clicks and shows, clears the held ad when the ad closes or fails,
 * and loads the next one. The held ads and retry counters are instance state shared by these
 * callbacks and later show calls.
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

import b.l0_2;

import cloud.zentetro.base.util.Logger;

import com.free.iab.vip.AppResources;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdEventReporter;
import com.free.iab.vip.ad.AdFrequencyLimiter;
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
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import app.util.FeatureStubs;

/**
 * One instance holds at most one ad of each format at a time, plus one banner view and one
 * inflated native layout.
 */
public class AdMobProvider extends AdPlatform {

    /**
     * Set by the interstitial load callback and read by showInterstitial; null means nothing is
     * ready, and it goes back to null when a shown ad is dismissed or fails to show.
     */
    private InterstitialAd interstitialAd;

    /**
     * Built once by createBannerView and reused by showBanner until destroyBanner drops it.
     */
    private AdView bannerView;
    /**
     * Rises by one each time a round of immediate retries is used up and is handed to
     * scheduleRetry, so each later round waits longer; a successful load puts it back to 0.
     */
    protected int interstitialRetryDelay = 0;

    /**
     * Counts immediate reloads after failures in the current round; once it is above 2 the failure
     * is reported and the count restarts at 0.
     */
    protected int interstitialFailCount = 0;

    /**
     * Set by showNative so that the ad listener, which loadNative built earlier, can forward an
     * open event to the caller that displayed the ad.
     */
    private AdCallback nativeAdCallback;

    private RewardedInterstitialAd rewardedInterstitialAd;

    /**
     * Counts immediate reloads for this format, like the interstitial count, but no delayed retry
     * follows once it is used up.
     */
    private int rewardedInterstitialFailCount = 0;

    private RewardedAd rewardedAd;

    /**
     * Delay for the next scheduled rewarded retry; grows by one per exhausted round and is reset
     * on a successful load.
     */
    private int rewardedRetryDelay = 0;

    /**
     * Immediate reload count for rewarded failures; above 2 the error is reported and the count
     * restarts.
     */
    private int rewardedFailCount = 0;

    /**
     * Layout inflated by loadNative and filled by showNative; isNativeReady needs both it and
     * nativeAd to be set.
     */
    private View nativeView = null;
    private NativeAd nativeAd = null;

    /*
     * open ad
     * */
    private AppOpenAd appOpenAd = null;
    /**
     * Kept in a field so the callback built in loadAppOpen outlives that call.
     */
    private AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    /**
     * True from the SDK's showed event until dismissal or a failure to show; while it is set,
     * showAppOpen returns true without doing anything.
     */
    private boolean appOpenShowing = false;

    /**
     * Wall-clock milliseconds of the last successful app-open load, read by isAppOpenFresh; it
     * stays 0 until the first load.
     */
    private long appOpenLoadTime = 0L;

    /**
     * Immediate reload count for app-open failures, reset on success or after an exhausted round.
     */
    private int appOpenFailCount = 0;

    /**
     * Delay for the next scheduled app-open retry, growing by one per exhausted round.
     */
    private int appOpenRetryDelay = 0;

    /**
     * Dropping the reference makes isInterstitialReady false until a new load succeeds.
     */
    private void clearInterstitial() {
        interstitialAd = null;
    }

    /**
     * Dropping the reference makes isRewardedReady false until a new load succeeds.
     */
    private void clearRewarded() {
        rewardedAd = null;
    }


    /**
     * Builds the request for every loader except app open. When the consent SDK reports
     * NON_PERSONALIZED, it adds an extras bundle with "npa" set to "1" for the AdMob adapter.
     */
    private AdRequest buildAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Any exception while reading consent is logged and the request is built without extras,
        // so a consent error never stops a load.
        try {
            if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Logger.debug("adRequest is npa");
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
        } catch (Exception e) {
            Logger.error("error", e);
        }
        AdRequest adRequest = builder.build();
        return adRequest;
    }

    /**
     * Dropping the reference makes isRewardedInterstitialReady false until a new load succeeds.
     */
    private void clearRewardedInterstitial() {
        rewardedInterstitialAd = null;
    }

    /**
     * Request with no consent extras; only loadAppOpen uses it.
     */
    private AdRequest buildDefaultAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        return adRequest;
    }

    /**
     * Called from the AdLoader's native-ad hook. The previous ad is destroyed first, then
     * listeners are notified, then the new ad (now held in this.nativeAd) is tracked.
     */
    private void onNativeAdLoaded(AdUnit adUnit, NativeAd nativeAd) {
        replaceNativeAd(nativeAd);
        notifyNativeLoaded(adUnit);
        trackAd(this.nativeAd);
        Logger.info("native loaded " + adUnit);
    }

    /**
     * 计算Banner的宽高
     *
     * @param activity activity
     */
    protected static AdSize getAdaptiveBannerSize(AppCompatActivity activity) {
        // Reads the display size in pixels so the width can be converted to density-independent
        // units for the anchored adaptive size.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixel width divided by density, truncated toward zero: 1080 px at density 2.75 gives
        // 392.7, which becomes 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Builds a plain request without the consent extras of buildAdRequest, and reads bannerView,
     * so createBannerView must have run before it.
     */
    private void requestBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView view = bannerView;
        FeatureStubs.init();
    }

    /**
     * Creates a new AdView sized by getAdaptiveBannerSize; its listener only logs and reports,
     * while showBanner decides when the view is attached and visible.
     */
    private void createBannerView(AppCompatActivity activity, AdUnit adUnit) {
        bannerView = new AdView(activity);
        bannerView.setAdUnitId(adUnit.getUnitId());

        AdSize adSize = getAdaptiveBannerSize(activity);
        Logger.debug("adSize.height = " + adSize.getHeight());
        bannerView.setAdSize(adSize);

        bannerView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Logger.debug("banner code=" + loadAdError.getCode() + " msg=" + loadAdError.getMessage());
                // The load failure is reported with the SDK error code turned into text.
                AdEventReporter.reportBannerLoad(adUnit.getUnitId(), String.valueOf(loadAdError.getCode()));
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Logger.debug("banner onAdImpression adunit = " + adUnit);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.debug("banner adUnit=" + adUnit.getUnitId());
            }

            // For the banner, the open event is the one counted as both a click and a monetization
            // event.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.debug("banner onAdOpened");
                AdEventReporter.reportAdClick("banner", adUnit.getUnitId());
                AdEventReporter.reportAdMonetization("banner", adUnit.getUnitId());
            }
        });
    }

    /**
     * Applies a white background style, hands over the ad, then makes the template visible; both
     * parameters carry the non-null annotation.
     */
    private void bindNativeView(@l0_2 NativeAd nativeAd, @l0_2 TemplateView template) {
        ColorDrawable backgroundColor = new ColorDrawable(template.getResources().getColor(AppResources.ColorRes.white));
        template.setStyles(new NativeAdStyles.NativeAdStylesBuilder().withBackgroundColor(backgroundColor).build());
        template.setNativeAd(nativeAd);
        template.setVisibility(View.VISIBLE);
    }

    /**
     * Destroys the ad being replaced so its resources are freed; passing null releases the current
     * ad and makes isNativeReady false.
     */
    private void replaceNativeAd(NativeAd nativeAd) {
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;
    }

    /**
     * True while fewer than numHours hours have passed since appOpenLoadTime. With numHours 1 the
     * limit is 3,600,000 ms: an ad loaded at time t is fresh at t+3,599,999 and stale at
     * t+3,600,000. Before any load the stored time is 0, so the difference is the whole epoch time
     * and the check fails.
     */
    private boolean isAppOpenFresh(long numHours) {
        long dateDifference = (System.currentTimeMillis() - appOpenLoadTime);
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Load start is reported before the guards, so listeners see a start even when a guard then
     * stops the load.
     */
    @Override
    public void loadInterstitial(AppCompatActivity activity, AdUnit adUnit) {
        notifyInterstitialLoadStart(adUnit);
        // The guards run in this order: ad switch, proxy, frequency limit. The first two report a
        // load failure with the false flag; the over-limit case takes the separate load-error
        // path.
        if (!AdManager.isAdAllowed()) {
            Logger.info("no_admob");
            notifyInterstitialLoadFailed(adUnit, "no_admob", false);
            return;
        }
        if (!isProxyAllowed(adUnit)) {
            Logger.info("no_same_proxy");
            notifyInterstitialLoadFailed(adUnit, "no_same_proxy", false);
            return;
        }

        if (isOverLimit(adUnit)) {
            Logger.info("do_not_load");
            notifyInterstitialLoadError(adUnit, "do_not_load");
            return;
        }
        // Stored in inherited fields for the base class to use.
        this.activity = activity;
        this.interstitialUnit = adUnit;
        String unitId = adUnit.getUnitId();
        AdRequest adRequest = buildAdRequest(activity.getApplicationContext());
        // Success and failure handlers share the counter fields, so a fresh callback built by each
        // reload still continues the same retry round.
        InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@l0_2 InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                AdMobProvider.this.interstitialAd = interstitialAd;
                AdMobProvider.this.trackAd(AdMobProvider.this.interstitialAd);
                notifyInterstitialLoaded(adUnit);
                // Resetting both counters means a later failure starts a new round of three
                // immediate reloads with the delay starting over at 1.
                interstitialFailCount = 0;
                interstitialRetryDelay = 0;
                Logger.info("interstitialAd " + adUnit.getUnitId());
                onInterstitialLoadComplete();
            }

            @Override
            public void onAdFailedToLoad(@l0_2 LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Logger.info("admob i @" + loadAdError.getCode() + ", @" + loadAdError.getMessage());
                // Worked trace: failures 1, 2 and 3 find the count at 0, 1 and 2, so each reloads
                // at once and raises it, ending at 3. Failure 4 finds 3 > 2, reports the error,
                // resets the count and schedules a retry with delay 1. If that round fails too,
                // the next delay is 2, and so on until a load succeeds.
                if (interstitialFailCount > 2) {
                    notifyInterstitialLoadError(adUnit, String.valueOf(loadAdError.getCode()));
                    interstitialFailCount = 0;
                    // Pre-increment, so the delay handed to scheduleRetry is the value after
                    // adding one.
                    int delay = ++interstitialRetryDelay;
                    scheduleRetry(delay, () -> {
                        this.retry(activity, adUnit);
                    });
                } else {
                    notifyRetry(adUnit);
                    interstitialFailCount++;
                    // The reload passes through the guards again, so retries stop as soon as ads
                    // are disallowed, the proxy check fails or the limit is reached.
                    loadInterstitial(activity, adUnit);
                }
            }

            // The delayed retry goes through the base class's loadInterstitialWithCallback with a
            // null callback rather than calling loadInterstitial directly.
            private void retry(AppCompatActivity activity, AdUnit adUnit) {
                loadInterstitialWithCallback(activity, adUnit, null);
            }
        };
        FeatureStubs.init();
        // Listeners hear of the request only after every guard has passed.
        notifyLoadRequested(adUnit);
    }

    @Override
    public void loadNative(AppCompatActivity activity, AdUnit adUnit, AdPlatform.LoadCallback callback) {
        notifyNativeLoadStart(adUnit);
        if (!AdManager.isAdAllowed()) {
            Logger.info("no_admob");
            notifyNativeLoadFailed(adUnit, "no_admob", false);
            return;
        }
        if (!isProxyAllowed(adUnit)) {
            Logger.info("no_same_proxy");
            notifyNativeLoadFailed(adUnit, "no_same_proxy", false);
            return;
        }

        if (isOverLimit(adUnit)) {
            Logger.info("do_not_load");
            // Unlike the other formats, an over-limit native load also destroys the ad currently
            // held, so no stale native ad stays ready.
            replaceNativeAd(null);
            notifyNativeLoadError(adUnit, "do_not_load");
            return;
        }
        this.activity = activity;
        this.nativeUnit = adUnit;
        // Inflated without a parent; showNative attaches it later. Each load replaces the previous
        // layout.
        nativeView = activity.getLayoutInflater().inflate(AppResources.Layout.v_ad_native, null);
        // The builder uses the application context, and every native ad it delivers goes through
        // onNativeAdLoaded.
        AdLoader adLoader = new AdLoader.Builder(activity.getApplicationContext(), adUnit.getUnitId())
                .forNativeAd(ad -> onNativeAdLoaded(adUnit, ad))
                .withAdListener(new AdListener() {

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Logger.debug("admob native click " + adUnit.getUnitId());
                        AdEventReporter.reportAdClick("common_native", adUnit.getUnitId());
                        AdEventReporter.reportAdMonetization("common_native", adUnit.getUnitId());
                        // A click, not the impression event, is what gets recorded with the
                        // frequency limiter.
                        AdFrequencyLimiter.recordAdImpression(adUnit.getUnitId());
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Logger.info("admob native @" + loadAdError.getCode() + ", @" + loadAdError.getMessage());
                        // A failed load also destroys the ad currently held.
                        AdMobProvider.this.replaceNativeAd(null);
                        notifyNativeLoadError(adUnit, String.valueOf(loadAdError.getCode()));
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Logger.debug("admob native opened");
                        // Opening the ad destroys it and clears the field so it cannot be shown
                        // again. Then listeners and the callback saved by showNative are told.
                        AdMobProvider.this.replaceNativeAd(null);
                        notifyNativeOpened();
                        if (nativeAdCallback != null) {
                            nativeAdCallback.onAdOpened();
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        AdRequest adRequest = buildAdRequest(activity.getApplicationContext());
        FeatureStubs.init();
        notifyLoadRequested(adUnit);
    }

    @Override
    public void loadRewarded(AppCompatActivity activity, AdUnit adUnit) {
        notifyRewardedLoadStart(adUnit);
        if (!AdManager.isAdAllowed()) {
            Logger.info("no_admob");
            notifyRewardedLoadFailed(adUnit, "no_admob", false);
            return;
        }

        if (!isProxyAllowed(adUnit)) {
            Logger.info("no_same_proxy");
            notifyRewardedLoadFailed(adUnit, "no_same_proxy", false);
            return;
        }


        if (isOverLimit(adUnit)) {
            Logger.info("do_not_load");
            notifyRewardedLoadError(adUnit, "do_not_load");
            return;
        }

        // Stored in inherited fields for the base class to use.
        this.activity = activity;
        this.rewardedUnit = adUnit;
        String unitId = adUnit.getUnitId();
        AdRequest adRequest = buildAdRequest(activity.getApplicationContext());
        RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@l0_2 RewardedAd rewardedAd) {
                AdMobProvider.this.rewardedAd = rewardedAd;
                AdMobProvider.this.trackAd(AdMobProvider.this.rewardedAd);
                notifyRewardedLoaded(adUnit);
                Logger.info("admob rewardedAd ," + adUnit.getUnitId());
                // Success resets both counters, so the next failure starts a new round.
                rewardedFailCount = 0;
                rewardedRetryDelay = 0;
                onRewardedLoadComplete();
            }

            @Override
            public void onAdFailedToLoad(@l0_2 LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Logger.info("admob reward @" + loadAdError.getCode() + ", @" + loadAdError.getMessage());
                // The rewarded failure path drops any held ad, which the interstitial failure path
                // does not do.
                AdMobProvider.this.rewardedAd = null;
                // Same schedule as the interstitial loader: three immediate reloads, then an error
                // report and a scheduled retry with delays 1, 2, 3 for each exhausted round.
                if (rewardedFailCount > 2) {
                    notifyRewardedLoadError(adUnit, String.valueOf(loadAdError.getCode()));
                    rewardedFailCount = 0;
                    rewardedRetryDelay += 1;
                    int delay = rewardedRetryDelay;
                    scheduleRetry(delay, () -> {
                        this.retry(activity, adUnit);
                    });
                } else {
                    notifyRetry(adUnit);
                    rewardedFailCount += 1;
                    loadRewarded(activity, adUnit);
                }
            }

            // The delayed retry goes through loadRewardedWithCallback with a null callback.
            private void retry(AppCompatActivity activity, AdUnit adUnit) {
                loadRewardedWithCallback(activity, adUnit, null);
            }
        };

        FeatureStubs.init();
        notifyLoadRequested(adUnit);
    }

    @Override
    protected void loadRewardedInterstitial(AppCompatActivity activity, AdUnit adUnit) {
        notifyRewardedInterstitialLoadStart(adUnit);
        if (!AdManager.isAdAllowed()) {
            Logger.info("no_admob");
            notifyRewardedInterstitialLoadFailed(adUnit, "no_admob", false);
            return;
        }

        if (!isProxyAllowed(adUnit)) {
            Logger.info("no_same_proxy");
            notifyRewardedInterstitialLoadFailed(adUnit, "no_same_proxy", false);
            return;
        }


        if (isOverLimit(adUnit)) {
            Logger.info("do_not_load");
            notifyRewardedInterstitialLoadError(adUnit, "do_not_load");
            return;
        }

        // Unlike the other full-screen loaders, this one does not store the activity or unit in
        // inherited fields.
        String unitId = adUnit.getUnitId();
        AdRequest adRequest = buildAdRequest(activity.getApplicationContext());
        RewardedInterstitialAdLoadCallback loadCallback = new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@l0_2 RewardedInterstitialAd rewardedAd) {
                super.onAdLoaded(rewardedAd);
                Logger.info("admob rewarded i@" + adUnit.getUnitId());
                AdMobProvider.this.rewardedInterstitialAd = rewardedAd;
                AdMobProvider.this.trackAd(AdMobProvider.this.rewardedInterstitialAd);
                notifyRewardedInterstitialLoaded(adUnit);
                // Only the failure count is reset here; this format has no delay counter and no
                // completion hook.
                rewardedInterstitialFailCount = 0;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Logger.info("admob reward i @" + loadAdError.getCode() + ", @" + loadAdError.getMessage());
                // After three immediate reloads, the fourth failure reports the error, resets the
                // count and stops; nothing retries later unless a caller loads again.
                if (rewardedInterstitialFailCount > 2) {
                    notifyRewardedInterstitialLoadError(adUnit, String.valueOf(loadAdError.getCode()));
                    rewardedInterstitialFailCount = 0;
                } else {
                    notifyRetry(adUnit);
                    rewardedInterstitialFailCount += 1;
                    loadRewardedInterstitial(activity, adUnit);
                }
            }
        };
        FeatureStubs.init();
        notifyLoadRequested(adUnit);
    }

    /**
     * Releasing goes through replaceNativeAd, so the held native ad is destroyed, not just
     * dropped.
     */
    @Override
    public void releaseNativeAd() {
        replaceNativeAd(null);
    }

    @Override
    public void destroyBanner() {
        // The view is hidden, removed from its parent and destroyed, and the reference dropped, so
        // the next showBanner builds a fresh AdView.
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
            if (bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * Ready only when an ad is held, it loaded less than one hour ago, and the proxy check passes.
     */
    @Override
    public boolean isAppOpenReady(AdUnit unit) {
        return appOpenAd != null && isAppOpenFresh(1) && isProxyAllowed(unit);
    }

    @Override
    public boolean isInterstitialReady(AdUnit adUnit) {
        return interstitialAd != null && isProxyAllowed(adUnit);
    }

    /**
     * Checks only the held objects; showNative runs the proxy and limit checks separately.
     */
    @Override
    public boolean isNativeReady() {
        return nativeView != null && nativeAd != null;
    }

    @Override
    public boolean isRewardedReady(AdUnit adUnit) {
        return rewardedAd != null && isProxyAllowed(adUnit);
    }

    @Override
    public boolean isRewardedInterstitialReady(AdUnit adUnit) {
        return rewardedInterstitialAd != null && isProxyAllowed(adUnit);
    }


    @Override
    public boolean showAppOpen(AppCompatActivity activity, AdUnit adUnit, AdCallback callback, String placement) {
        // While an app-open ad is on screen, a second call reports success without showing
        // anything or reporting a result.
        if (appOpenShowing) {
            return true;
        }
        if (!AdManager.isAdAllowed()) {
            Logger.info("no_admob");
            return false;
        }

        if (isOverLimit(adUnit)) {
            Logger.debug("admob app open show false over limit");
            AdEventReporter.reportAdShowResult(placement, adUnit.getUnitId(), "over_limit");
            return false;
        }

        // Freshness is checked before the null check. So if no ad was ever loaded (load time 0),
        // the reported reason is "ad_expired", not "ad_null".
        if (!isAppOpenFresh(1)) {
            AdEventReporter.reportAdShowResult(placement, adUnit.getUnitId(), "ad_expired");
            return false;
        }

        if (activity == null) {
            AdEventReporter.reportAdShowResult(placement, adUnit.getUnitId(), "activity_null");
            return false;
        }

        if (appOpenAd == null) {
            AdEventReporter.reportAdShowResult(placement, adUnit.getUnitId(), "ad_null");
            return false;
        }

        // By now the ad exists and is fresh, so isAppOpenReady can fail only in isProxyAllowed,
        // which is why "no_same_proxy" is reported.
        if (!isAppOpenReady(adUnit)) {
            AdEventReporter.reportAdShowResult(placement, adUnit.getUnitId(), "no_same_proxy");
            return false;
        }

        Logger.debug("Will show app open ad.");

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (callback != null) {
                            callback.onAdDismissed();
                        }
                        // Set the ad reference to null so you don't show the ad a second time.
                        appOpenAd = null;
                        appOpenShowing = false;
                        // The next app-open ad is loaded with the same activity and unit right
                        // after this one closes.
                        loadAppOpen(activity, adUnit);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Set the ad reference to null so you don't show the ad a second time.
                        appOpenAd = null;
                        appOpenShowing = false;
                        // The failure path clears state and reloads the same way as dismissal,
                        // then reports the SDK error code as the show result.
                        loadAppOpen(activity, adUnit);
                        AdEventReporter.reportAdShowResult(placement, adUnit.getUnitId(), String.valueOf(adError.getCode()));
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        if (callback != null) callback.onAdShowed();

                        // The flag is set only once the SDK confirms the ad is on screen, not when
                        // showAppOpen returns.
                        appOpenShowing = true;
                        if (adUnit != null) {
                            AdEventReporter.reportAdShowId(placement, adUnit.getUnitId());
                        }
                    }
                };
        // A new callback is attached on each show, so its events carry this call's placement and
        // callback.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        AppOpenAd finalAppOpenAd = appOpenAd;
        FeatureStubs.init();
        return true;
    }

    @Override
    public View showBanner(ViewGroup parent, AppCompatActivity activity, AdUnit adUnit, AdCallback callback, String placement) {
        // A null parent returns null without logging or reporting.
        if (parent == null) {
            return null;
        }

        if (!AdManager.isAdAllowed()) {
            Logger.info("no_admob");

            return null;
        }

        if (!isProxyAllowed(adUnit)) {
            Logger.info("no same proxy");

            return null;
        }

        if (isOverLimit(adUnit)) {
            Logger.info("doNotLoad");

            return null;
        }

        // A missing view is created through loadBanner, which runs the same guards again.
        if (bannerView == null) {
            loadBanner(activity, adUnit);
        }

        // The view is added only when it has no parent, so repeated calls do not add it twice. A
        // view already attached somewhere stays there and is only made visible.
        if (bannerView.getParent() == null) {
            parent.addView(bannerView);
        }
        bannerView.setVisibility(View.VISIBLE);
        Logger.debug("banner showName=" + placement + " adUnit=" + adUnit);
        return bannerView;
    }

    /**
     * Unlike showAppOpen, there is no showing flag here, so the return value rests only on the
     * guards below.
     */
    @Override
    public boolean showInterstitial(AppCompatActivity activity, AdUnit adUnit, AdCallback callback, String showPlace) {
        if (!AdManager.isAdAllowed()) {
            Logger.info("no_admob");
            return false;
        }

        if (isOverLimit(adUnit)) {
            Logger.debug("admob i show false over limit");
            AdEventReporter.reportAdShowResult(showPlace, adUnit.getUnitId(), "over_limit");
            return false;
        }

        if (interstitialAd == null) {
            AdEventReporter.reportAdShowResult(showPlace, adUnit.getUnitId(), "ad_null");
            return false;
        }

        // The ad was checked for null just above, so isInterstitialReady can fail only in the
        // proxy check.
        if (!isInterstitialReady(adUnit)) {
            AdEventReporter.reportAdShowResult(showPlace, adUnit.getUnitId(), "no_same_proxy");
            return false;
        }

        // The activity is checked after readiness, so "activity_null" is reported only when an ad
        // is otherwise ready.
        if (activity == null) {
            AdEventReporter.reportAdShowResult(showPlace, adUnit.getUnitId(), "activity_null");
            return false;
        }

        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.debug("admob i click " + adUnit.getUnitId());
                AdEventReporter.reportAdClick(showPlace, adUnit.getUnitId());
                AdEventReporter.reportAdMonetization(showPlace, adUnit.getUnitId());
                // As with native ads, a click is what feeds the frequency limiter.
                AdFrequencyLimiter.recordAdImpression(adUnit.getUnitId());
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                if (callback != null) {
                    callback.onAdDismissed();
                }
                // Clearing before the reload keeps isInterstitialReady false until the new load
                // succeeds.
                clearInterstitial();
                loadInterstitial(activity, adUnit);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Logger.debug("Admob i failed to show fullscreen content " + adUnit.getUnitId());
                clearInterstitial();
                if (callback != null) {
                    // Concatenating with "" turns a null message into the text "null" rather than
                    // passing null to the callback.
                    callback.onAdShowFailed("" + adError.getMessage());
                }
                loadInterstitial(activity, adUnit);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Logger.debug("Admob i recorded an impression " + adUnit.getUnitId());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                if (callback != null) callback.onAdShowed();
                Logger.debug("admob i show " + adUnit.getUnitId());
                AdEventReporter.reportAdShowId(showPlace, adUnit.getUnitId());
            }
        });
        // The ad held at this moment is copied to a local.
        InterstitialAd finalInterstitialAd = interstitialAd;
        FeatureStubs.init();
        return true;
    }

    /**
     * Unlike the full-screen formats, success is reported to the callback right away through
     * onNativeShown.
     */
    @Override
    public boolean showNative(ViewGroup parent, AdUnit adUnit, AdCallback callback, String placement) {
        if (parent == null) {

            return false;
        }

        if (!AdManager.isAdAllowed()) {
            Logger.info("no_admob");

            return false;
        }

        // Readiness is checked before the proxy, so with no ad the reason is "ad_null" whatever
        // the proxy state.
        if (!isNativeReady()) {
            AdEventReporter.reportAdShowResult(placement, adUnit.getUnitId(), "ad_null");
            return false;
        }

        if (!isProxyAllowed(adUnit)) {
            Logger.info("no same proxy");
            AdEventReporter.reportAdShowResult(placement, adUnit.getUnitId(), "no_same_proxy");
            return false;
        }

        if (isOverLimit(adUnit)) {
            Logger.info("doNotLoad");
            AdEventReporter.reportAdShowResult(placement, adUnit.getUnitId(), "over_limit");

            return false;
        }

        try {
            // Both fields are checked again inside the try; this path returns false without any
            // report.
            if (this.nativeAd == null || nativeView == null) {
                return false;
            }
            // Saved before binding so the listener built in loadNative can reach it when the ad is
            // opened.
            this.nativeAdCallback = callback;
            bindNativeView(this.nativeAd, nativeView.findViewById(AppResources.Id.native_ad_template));

            // Android's addView throws IllegalStateException when nativeView already has a parent,
            // for example from an earlier show. The catch below handles it by destroying the ad
            // and reporting "show_error".
            parent.addView(nativeView);
            if (callback != null) {
                callback.onNativeShown(true);
            }
            Logger.debug("admob native show " + adUnit);
            AdEventReporter.reportAdShowId(placement, adUnit.getUnitId());
        } catch (Exception e) {
            Logger.info("show error");
            replaceNativeAd(null);
            AdEventReporter.reportAdShowResult(placement, adUnit.getUnitId(), "show_error");
            return false;
        }
        return true;
    }

    @Override
    public boolean showRewarded(AppCompatActivity activity, AdUnit adUnit, AdCallback callback, String showPlace) {
        if (!AdManager.isAdAllowed()) {
            Logger.info("no_admob");
            return false;
        }

        if (isOverLimit(adUnit)) {
            Logger.debug("admob reward show false over limit");
            AdEventReporter.reportAdShowResult(showPlace, adUnit.getUnitId(), "over_limit");
            return false;
        }

        if (rewardedAd == null) {
            AdEventReporter.reportAdShowResult(showPlace, adUnit.getUnitId(), "ad_null");

            return false;
        }

        // The null case was handled above, so only the proxy check can fail here.
        if (!isRewardedReady(adUnit)) {
            AdEventReporter.reportAdShowResult(showPlace, adUnit.getUnitId(), "no_same_proxy");
            return false;
        }


        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.debug("admob r click " + adUnit.getUnitId());
                AdEventReporter.reportAdClick(showPlace, adUnit.getUnitId());
                AdEventReporter.reportAdMonetization(showPlace, adUnit.getUnitId());
                AdFrequencyLimiter.recordAdImpression(adUnit.getUnitId());
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();

                if (callback != null) {
                    callback.onAdDismissed();
                }
                // Clearing before the reload keeps isRewardedReady false until the next load
                // succeeds.
                clearRewarded();
                loadRewarded(activity, adUnit);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@l0_2 AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // Same effect as clearRewarded, done before the callback so the ad is already gone
                // when the caller hears of the failure.
                rewardedAd = null;

                Logger.info("onRewardedAdFailedToShow@" + adError.getMessage());
                if (callback != null) {
                    callback.onAdShowFailed("" + adError.getMessage());
                }
                loadRewarded(activity, adUnit);
                AdEventReporter.reportAdShowResult(showPlace, adUnit.getUnitId(), String.valueOf(adError.getCode()));
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                if (callback != null) {
                    callback.onAdShowed();
                }
                Logger.debug("admob reward show," + adUnit.getUnitId());
                AdEventReporter.reportAdShowId(showPlace, adUnit.getUnitId());
            }

        });
        // On reward the caller is told first, then monetization is reported. A rewarded view that
        // is also clicked therefore reports monetization twice: once on click and once on reward.
        OnUserEarnedRewardListener earnedRewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@l0_2 RewardItem rewardItem) {
                if (callback != null) {
                    callback.onRewardEarned();
                }
                Logger.debug("admob reward earned");
                AdEventReporter.reportAdMonetization(showPlace, adUnit.getUnitId());
            }
        };
        FeatureStubs.init();
        return true;
    }

    @Override
    public boolean showRewardedInterstitial(AppCompatActivity activity, AdUnit adUnit, AdCallback callback, String showPlace) {
        if (!AdManager.isAdAllowed()) {
            Logger.info("no_admob");
            return false;
        }

        if (isOverLimit(adUnit)) {
            Logger.debug("admob reward i show false over limit");
            AdEventReporter.reportAdShowResult(showPlace, adUnit.getUnitId(), "over_limit");
            return false;
        }

        if (rewardedInterstitialAd == null) {
            AdEventReporter.reportAdShowResult(showPlace, adUnit.getUnitId(), "ad_null");
            return false;
        }

        if (!isRewardedInterstitialReady(adUnit)) {
            AdEventReporter.reportAdShowResult(showPlace, adUnit.getUnitId(), "no_same_proxy");
            return false;
        }

        // Copied to a local so the dismiss handler can detach its callback from this exact ad even
        // after the field has been cleared or replaced.
        RewardedInterstitialAd rewardedAd = rewardedInterstitialAd;
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.debug("admob ri click " + adUnit.getUnitId());
                AdEventReporter.reportAdClick(showPlace, adUnit.getUnitId());
                AdEventReporter.reportAdMonetization(showPlace, adUnit.getUnitId());
                AdFrequencyLimiter.recordAdImpression(adUnit.getUnitId());
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Logger.info("onAdFailedToShowFullScreenContent@" + adError.getMessage());
                if (callback != null) {
                    callback.onAdShowFailed("" + adError.getMessage());
                }
                // Cleared and reloaded after the caller is told, then the SDK error code is
                // reported as the show result.
                rewardedInterstitialAd = null;
                loadRewardedInterstitial(activity, adUnit);
                AdEventReporter.reportAdShowResult(showPlace, adUnit.getUnitId(), String.valueOf(adError.getCode()));
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                Logger.debug("admob reward i dismiss," + adUnit.getUnitId());
                if (callback != null) {
                    callback.onAdDismissed();
                }
                // The callback is detached from the shown ad before the field is cleared and a new
                // ad is requested.
                rewardedAd.setFullScreenContentCallback(null);
                clearRewardedInterstitial();
                loadRewardedInterstitial(activity, adUnit);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                if (callback != null) {
                    callback.onAdShowed();
                }
                Logger.debug("admob reward i show," + adUnit.getUnitId());
                AdEventReporter.reportAdShowId(showPlace, adUnit.getUnitId());
            }
        });
        // Unlike the rewarded listener, earning a reward here reports no monetization event.
        OnUserEarnedRewardListener earnedRewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@l0_2 RewardItem rewardItem) {
                if (callback != null) {
                    callback.onRewardEarned();
                }
                Logger.debug("admob reward i earned");
            }
        };
        FeatureStubs.init();
        return true;
    }

    /**
     * All arguments are ignored; the result is just the flag kept by the app-open show callback.
     */
    @Override
    public boolean isAppOpenShowing(AppCompatActivity activity, AdUnit unit, AdCallback callback, String placement) {
        return appOpenShowing;
    }

    @Override
    protected void loadAppOpen(Context context, AdUnit adUnit) {
        // Load start is reported before the guards, as with the other loaders; this loader takes a
        // Context instead of an activity.
        notifyAppOpenLoadStart(adUnit);
        if (!AdManager.isAdAllowed()) {
            Logger.info("no_admob");
            notifyAppOpenLoadFailed(adUnit, "no_admob", false);
            return;
        }

        if (!isProxyAllowed(adUnit)) {
            Logger.info("no_same_proxy");
            notifyAppOpenLoadFailed(adUnit, "no_same_proxy", false);
            return;
        }

        if (isOverLimit(adUnit)) {
            Logger.info("do_not_load");
            notifyAppOpenLoadError(adUnit, "do_not_load");
            return;
        }

        // Stored in inherited fields for the base class to use.
        this.appOpenContext = context;
        this.appOpenUnit = adUnit;
        appOpenLoadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        AdMobProvider.this.appOpenAd = ad;
                        AdMobProvider.this.trackAd(AdMobProvider.this.appOpenAd);
                        // The load time recorded here starts the one-hour window used by
                        // isAppOpenFresh and isAppOpenReady.
                        appOpenLoadTime = System.currentTimeMillis();
                        notifyAppOpenLoaded(adUnit);
                        Logger.info("admob app open ad ," + adUnit.getUnitId());
                        appOpenFailCount = 0;
                        appOpenRetryDelay = 0;
                        onAppOpenLoadComplete();
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failed load also drops any app-open ad held from before.
                        appOpenAd = null;
                        Logger.debug("appOpenAd errorCode " + loadAdError.getCode());
                        // Same schedule as the interstitial loader: three immediate reloads, then
                        // an error report and a scheduled retry whose delay grows by one for each
                        // exhausted round.
                        if (appOpenFailCount > 2) {
                            notifyAppOpenLoadError(adUnit, String.valueOf(loadAdError.getCode()));
                            appOpenFailCount = 0;
                            appOpenRetryDelay += 1;
                            int delay = appOpenRetryDelay;
                            scheduleRetry(delay, () -> {
                                this.retry(context, adUnit);
                            });
                        } else {
                            notifyRetry(adUnit);
                            appOpenFailCount += 1;
                            loadAppOpen(context, adUnit);
                        }
                    }

                    // The delayed retry goes through loadAppOpenWithCallback with a null callback.
                    private void retry(Context context, AdUnit adUnit) {
                        loadAppOpenWithCallback(context, adUnit, null);
                    }
                };
        // App-open requests use buildDefaultAdRequest, so the consent-based "npa" extra is not
        // added.
        AdRequest request = buildDefaultAdRequest();
        String unitId = adUnit.getUnitId();
        AppOpenAd.AppOpenAdLoadCallback callback = appOpenLoadCallback;
        FeatureStubs.init();
        notifyLoadRequested(adUnit);
    }

    /**
     * Unlike the other loaders, this sends no start or failure notice; a failed guard only logs
     * and returns.
     */
    @Override
    protected void loadBanner(AppCompatActivity activity, AdUnit adUnit) {
        if (!AdManager.isAdAllowed()) {
            Logger.info("no_admob");
            return;
        }

        if (!isProxyAllowed(adUnit)) {
            Logger.info("no_same_proxy");
            return;
        }

        if (isOverLimit(adUnit)) {
            Logger.info("do_not_load");
            return;
        }

        // The existing view is reused; only the first load, or one after destroyBanner, creates a
        // new one.
        if (bannerView == null) {
            createBannerView(activity, adUnit);
        }
        requestBannerAd();
        // Listeners hear of the banner request only after every guard has passed.
        notifyLoadRequested(adUnit);
    }


}
