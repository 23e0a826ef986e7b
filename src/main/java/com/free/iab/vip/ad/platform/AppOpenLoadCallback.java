/*
 * Handles the result of an app open load started by AdMobPlatform.loadAppOpen, writing straight
 * into the platform's package-visible fields. A success stores the ad and its load time, resets
 * both counters and calls onAppOpenReady. A failure clears the ad and reloads at once until the
 * third failure in a row. It then reports limited and hands a delayed retry, with a growing retry
 * count, to scheduleRetry.
 */
package com.free.iab.vip.ad.platform;

import android.content.Context;

import com.free.iab.vip.ad.bean.AdUnit;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import cloud.zentetro.base.util.AppLog;

class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    final Context context;
    final AdUnit unit;
    final AdMobPlatform platform;

    AppOpenLoadCallback(AdMobPlatform platform, AdUnit unit, Context context) {
        this.platform = platform;
        this.unit = unit;
        this.context = context;
    }

    private void retryAppOpenLoad(Context context, AdUnit unit) {
        // Scheduled retries go through loadAppOpenAttempt, while immediate ones go back through
        // loadAppOpen.
        platform.loadAppOpenAttempt(context, unit, null);
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        platform.appOpenAd = appOpenAd;
        platform.registerAd(platform.appOpenAd);
        // isAppOpenFresh measures the ad's age against this timestamp.
        platform.appOpenLoadTime = System.currentTimeMillis();
        platform.notifyAppOpenLoaded(unit);
        AppLog.debug("admob app open ad ," + unit.getUnitId());
        platform.appOpenFailCount = 0;
        platform.appOpenRetryCount = 0;
        platform.onAppOpenReady();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        platform.appOpenAd = null;
        AppLog.info("appOpenAd errorCode " + loadAdError.getCode());
        // Trace: failures at appOpenFailCount 0 and 1 record the failure and reload immediately,
        // leaving the count at 1 and then 2. The third sees 2 > 1, resets the count to 0 and
        // schedules retry number appOpenRetryCount.
        if (platform.appOpenFailCount > 1) {
            platform.notifyAppOpenLimited(unit, String.valueOf(loadAdError.getCode()));
            platform.appOpenFailCount = 0;
            platform.appOpenRetryCount = platform.appOpenRetryCount + 1;
            platform.scheduleRetry(platform.appOpenRetryCount, () -> retryAppOpenLoad(context, unit));
        } else {
            platform.recordLoadFailure(unit);
            platform.appOpenFailCount = platform.appOpenFailCount + 1;
            platform.loadAppOpen(context, unit);
        }
    }
}
