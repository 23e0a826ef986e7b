/*
 * Runs once the rewarded backoff delay has passed. It reloads the rewarded ad for the same unit
 * and activity, or reports the failure code once rewardedRetries exceeds 6.
 */
package com.free.iab.vip.ad.platform;

import com.facebook.ads.AdError;

class FacebookRewardedRetry implements Runnable {
    final FacebookRewardedListener listener;
    final AdError error;

    FacebookRewardedRetry(FacebookRewardedListener listener, AdError error) {
        this.listener = listener;
        this.error = error;
    }

    public void run() {
        // The 7th failure in a row gives up, and the reset means the next load cycle starts again
        // from a 2000 ms delay.
        if (listener.platform.rewardedRetries > 6) {
            listener.platform.reportRewardedLoadFailed(listener.unit, String.valueOf(error.getErrorCode()));
            listener.platform.rewardedRetries = 0;
        } else {
            listener.platform.prepareRetry(listener.unit);
            listener.platform.loadRewarded(listener.activity,listener.unit);
        }
    }
}
