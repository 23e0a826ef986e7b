package com.mideza.home;

import cloud.zentetro.common.util.ShowHelper;

/**
 * When a show is requested, calls HomeActivity.onShowRequested for the bound activity.
 */
public final class HomeShowCallback implements ShowHelper.ShowCallback {
    public final HomeActivity activity;

    public HomeShowCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // cloud.zentetro.common.util.ShowHelper.ShowCallback
    public final void show() {
        HomeActivity.onShowRequested(activity);
    }
}
