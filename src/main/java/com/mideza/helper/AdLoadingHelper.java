/*
 * Shows a loading dialog on the HomeActivity instance, asks AdManager for one kind of ad, and
 * hides the dialog when the ad reports a dismiss. Public load methods post a message code to a
 * main-looper Handler, after 300 ms or at once for the app-open ad. The handler maps each code
 * through a dispatch method to the matching show method. Nothing happens when there is no
 * HomeActivity instance or remote ads are disabled, and cancel drops any codes still queued and
 * hides the dialog.
 */
package com.mideza.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cloud.zentetro.base.util.Logger;
import cloud.zentetro.common.activity.BaseActivity;

import com.mideza.home.HomeActivity;
import com.mideza.vpnmaster.R;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.vad.AdManager;

public class AdLoadingHelper {

    /**
     * Equals 2700; it is passed as the second argument to the interstitial, app-open and native
     * show calls, while the rewarded and video calls pass 5400.
     */
    private static final int LONG_DELAY_MS = 1500 + 1200;
    private static final int SHORT_DELAY_MS = 300;

    /**
     * Handles codes on the main thread whatever thread a load method was called from: 5001
     * interstitial, 5002 app open, 5003 unsupported, 5004 video, 5005 rewarded, 5006 native. Any
     * other code is ignored.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5001:
                    dispatchInterstitial();
                    break;
                case 5005:
                    dispatchRewarded();
                    break;
                case 5002:
                    dispatchAppOpen();
                    break;
                case 5004:
                    dispatchVideo();
                    break;
                case 5006:
                    dispatchNative();
                    break;
                case 5003:
                    // 5003 only logs a warning; no ad callback runs, so onAdFinished is called
                    // directly for it.
                    dispatchUnsupported();
                    break;
            }
        }
    };

    private static void hideLoading() {
        BaseActivity baseActivity = HomeActivity.getInstance();
        if (null == baseActivity) return;
        baseActivity.cancelLoading();
    }

    /**
     * Both checks come before the dialog is shown, so a missing activity or disabled remote ads
     * leave no dialog up and post nothing.
     */
    private static void showLoadingAndDispatch(int adEvent) {
        Activity activity = HomeActivity.getInstance();
        if (null == activity) return;

        AdManager adManager = AdManager.getInstance();
        if (!adManager.isRemoteAdEnabled()) return;

        showLoading(activity.getString(R.string.common_loading), false);
        // The code is handled 300 ms later unless cancel removes it first.
        handler.sendEmptyMessageDelayed(adEvent, SHORT_DELAY_MS);
    }

    /**
     * Drops the ads still waiting to be shown and hides the loading dialog.
     */
    public static void cancel() {
        // A null token removes every pending message of this handler, whatever its code; an ad
        // already handed to AdManager is not affected.
        handler.removeCallbacksAndMessages(null);
        hideLoading();
    }

    public static void loadRewardedAd() {
        showLoadingAndDispatch(5005);
    }

    private static void showRewardedAd() {
        AdManager adManager = AdManager.getInstance();
        adManager.showAddTimeAdWithCallback(new AdCallback() {
            @Override
            public void onAdDismissed(boolean isRewarded) {
                super.onAdDismissed(isRewarded);
                // Hides the dialog whatever the reward outcome.
                onAdFinished();
            }
        }, 5400);
    }

    public static void loadInterstitialAd() {
        showLoadingAndDispatch(5001);
    }

    private static void showInterstitialAd() {
        AdManager adManager = AdManager.getInstance();
        adManager.showConnectedAdWithCallback(new AdCallback() {
            @Override
            public void onAdDismissed(boolean isRewarded) {
                super.onAdDismissed(isRewarded);
                onAdFinished();
            }
        }, LONG_DELAY_MS);
    }

    /**
     * Makes the same checks as showLoadingAndDispatch, but sends the message without the 300 ms
     * wait.
     */
    public static void loadAppOpenAd() {
        Activity activity = HomeActivity.getInstance();
        if (null == activity) return;

        AdManager adManager = AdManager.getInstance();
        if (!adManager.isRemoteAdEnabled()) return;

        showLoading(activity.getString(R.string.common_loading), false);
        handler.sendEmptyMessage(5002);
    }

    private static void showAppOpenAd() {
        AdManager adManager = AdManager.getInstance();
        adManager.showDisconnectedAdWithCallback(new AdCallback() {
            @Override
            public void onAdDismissed(boolean isRewarded) {
                super.onAdDismissed(isRewarded);
                onAdFinished();
            }
        }, LONG_DELAY_MS);
    }

    public static void loadNativeAd() {
        showLoadingAndDispatch(5006);
    }

    /**
     * The native path calls AdManager's showFakeAppOpenAdWithCallback, and the video path calls
     * showTestConnectionAdWithCallback.
     */
    private static void showNativeAd() {
        AdManager adManager = AdManager.getInstance();
        adManager.showFakeAppOpenAdWithCallback(new AdCallback() {
            @Override
            public void onAdDismissed(boolean isRewarded) {
                super.onAdDismissed(isRewarded);
                onAdFinished();
            }
        }, LONG_DELAY_MS);
    }

    private static void showLoading(String message, boolean cancelable) {
        // Any exception while showing the dialog is swallowed, so callers still post their
        // message.
        try {
            BaseActivity baseActivity = HomeActivity.getInstance();
            if (null == baseActivity) return;
            baseActivity.showLoading(message, cancelable);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void loadVideoAd() {
        showLoadingAndDispatch(5004);
    }

    private static void showVideoAd() {
        AdManager adManager = AdManager.getInstance();
        adManager.showTestConnectionAdWithCallback(new AdCallback() {
            @Override
            public void onAdDismissed(boolean isRewarded) {
                super.onAdDismissed(isRewarded);
                onAdFinished();
            }
        }, 5400);
    }

    /**
     * Still shows the dialog and waits 300 ms, after which the 5003 path hides it again without
     * calling AdManager.
     */
    public static void loadUnsupportedAd() {
        showLoadingAndDispatch(5003);
    }

    private static void showUnsupported() {
        Logger.warn("not support");
        onAdFinished();
    }

    /**
     * The ad's onAdDismissed path and the unsupported dispatch reach here, so the loading dialog
     * stays up until a dismiss is reported or the dispatch is unsupported.
     */
    static void onAdFinished() {
        hideLoading();
    }

    /**
     * Package-private entry points the handler calls, one per message code.
     */
    static void dispatchRewarded() {
        showRewardedAd();
    }

    static void dispatchInterstitial() {
        showInterstitialAd();
    }

    static void dispatchAppOpen() {
        showAppOpenAd();
    }

    static void dispatchNative() {
        showNativeAd();
    }

    static void dispatchVideo() {
        showVideoAd();
    }

    static void dispatchUnsupported() {
        showUnsupported();
    }
}
