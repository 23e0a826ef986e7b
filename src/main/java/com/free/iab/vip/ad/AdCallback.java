package com.free.iab.vip.ad;

/**
 * The events of one ad request. Callers override the members they need and call super; each
 * event also reaches the other names callers use for it, so every override is called.
 */
public class AdCallback {

    /**
     * The request's outcome: true when an ad was shown (or is showing), false when none could be.
     */
    public void onResult(boolean success) {
        onLoadResult(success);
        onAdLoaded(success);
        onClosed(success);
        onAdDismissed(success);
    }

    public void onLoadResult(boolean success) {
    }

    public void onAdLoaded(boolean success) {
    }

    public void onClosed(boolean success) {
    }

    public void onAdDismissed(boolean success) {
    }

    /**
     * The ad was closed.
     */
    public void onDismissed() {
        onAdClosed();
    }

    public void onAdClosed() {
    }

    /**
     * The user earned the ad's reward.
     */
    public void onRewarded() {
        onStarted();
        onRewardEarned();
    }

    public void onStarted() {
    }

    public void onRewardEarned() {
    }

    public void onShowFailed(String error) {
        onFailed(error);
        onAdShowFailed(error);
    }

    public void onFailed(String error) {
    }

    public void onAdShowFailed(String error) {
    }

    public void onShown() {
        onAdShown();
        onAdShowed();
    }

    public void onAdShown() {
    }

    public void onAdShowed() {
    }

    public void onOpened() {
        onAdOpened();
    }

    public void onAdOpened() {
    }

    public void onRendered(boolean rendered) {
        onNativeShown(rendered);
    }

    public void onNativeShown(boolean rendered) {
    }

    /**
     * A house ad's action button asked the caller to act.
     */
    public void onAdAction() {
    }

    /**
     * A house ad may now be closed.
     */
    public void onCloseEnabled() {
    }
}
