// Stand-in for the IronSource mediation SDK 7.x (com.ironsource.sdk:mediationsdk), which is not served
// here. Only the members this app calls. Ads load once init got an app key (its unit id) and fail
// without one; a show reports opened and then closed, and a rewarded show grants its reward first.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialListener {
    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(IronSourceError error);

    void onInterstitialAdOpened();

    void onInterstitialAdClosed();

    void onInterstitialAdShowSucceeded();

    void onInterstitialAdShowFailed(IronSourceError error);

    void onInterstitialAdClicked();
}
