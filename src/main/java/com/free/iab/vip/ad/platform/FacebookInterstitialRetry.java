/*
 * Runs once the backoff delay set in FacebookInterstitialListener.onError has passed. It either
 * reloads the interstitial or, once the shared counter passes 6, reports the failure.
 */
package com.free.iab.vip.ad.platform;

import com.facebook.ads.AdError;

class FacebookInterstitialRetry implements Runnable {
    final FacebookInterstitialListener listener;
    final AdError adError;

    FacebookInterstitialRetry(FacebookInterstitialListener listener, AdError adError) {
        this.listener = listener;
        this.adError = adError;
    }

    public void run() {
        // Failures 1 to 6 each trigger a reload. The 7th failure, after 128000 ms, reports the
        // error code and resets the counter.
        if (listener.platform.interstitialRetries > 6) {
            listener.platform.reportLoadFailed(listener.unit, String.valueOf(adError.getErrorCode()));
            listener.platform.interstitialRetries = 0;
        } else {
            listener.platform.prepareRetry(listener.unit);
            listener.platform.loadInterstitial(listener.activity,listener.unit);
        }
    }
}
