// Stand-in for the IronSource mediation SDK 7.x (com.ironsource.sdk:mediationsdk), which is not served
// here. Only the members this app calls. Ads load once init got an app key (its unit id) and fail
// without one; a show over the resumed activity reports opened and then closed, and a rewarded show
// grants its reward first.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IronSource {

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL,
        BANNER
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, String> META_DATA = new HashMap<>();

    private static Activity resumedActivity;
    private static String appKey;
    private static List<AD_UNIT> adUnits;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;

    public static void setMetaData(String key, String value) {
        META_DATA.put(key, value);
    }

    /**
     * The empty body ignores both arguments, unlike IronSource, which uses the flag to decide
     * whether to watch connectivity changes.
     */
    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void init(Activity activity, String key, AD_UNIT... units) {
        appKey = key;
        adUnits = Arrays.asList(units);
        if (adUnits.contains(AD_UNIT.REWARDED_VIDEO) && !TextUtils.isEmpty(appKey)) {
            MAIN.post(() -> setRewardedVideoAvailable(true));
        }
    }

    public static synchronized void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static synchronized void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    private static boolean initialized(AD_UNIT unit) {
        return !TextUtils.isEmpty(appKey) && adUnits != null && adUnits.contains(unit);
    }

    public static void loadInterstitial() {
        MAIN.post(() -> {
            if (interstitialListener == null) {
                return;
            }
            if (initialized(AD_UNIT.INTERSTITIAL)) {
                interstitialReady = true;
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(IronSourceError.ERROR_CODE_INIT_FAILED, "not initialized with an app key"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        boolean ready = interstitialReady;
        interstitialReady = false;
        MAIN.post(() -> {
            if (interstitialListener == null) {
                return;
            }
            if (!ready || resumedActivity == null) {
                interstitialListener.onInterstitialAdShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "no ads to show"));
                return;
            }
            // Opened, succeeded and closed fire back to back in one posted task with nothing
            // drawn, unlike IronSource, which shows a full-screen ad and reports closed only when
            // the user dismisses it.
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            interstitialListener.onInterstitialAdClosed();
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    private static void setRewardedVideoAvailable(boolean available) {
        rewardedVideoAvailable = available;
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
        }
    }

    public static void showRewardedVideo() {
        boolean available = rewardedVideoAvailable;
        MAIN.post(() -> {
            if (rewardedVideoListener == null) {
                return;
            }
            if (!available || resumedActivity == null) {
                rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "no ads to show"));
                return;
            }
            setRewardedVideoAvailable(false);
            rewardedVideoListener.onRewardedVideoAdOpened();
            rewardedVideoListener.onRewardedVideoAdStarted();
            rewardedVideoListener.onRewardedVideoAdEnded();
            // A fixed placement worth 1 reward, unlike IronSource, which takes the placement and
            // reward from the app's dashboard settings.
            rewardedVideoListener.onRewardedVideoAdRewarded(new Placement("DefaultRewardedVideo", "reward", 1));
            rewardedVideoListener.onRewardedVideoAdClosed();
            setRewardedVideoAvailable(true);
        });
    }
}
