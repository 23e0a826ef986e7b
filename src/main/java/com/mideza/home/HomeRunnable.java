/*
 * Lets a HomeActivity's prepare step be handed around as a Runnable; each run uses the activity
 * captured at construction.
 */
package com.mideza.home;

/**
 * Runs HomeActivity.forwardPrepareVpn for the bound activity.
 */
public final class HomeRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeActivity.forwardPrepareVpn(activity);
    }
}
