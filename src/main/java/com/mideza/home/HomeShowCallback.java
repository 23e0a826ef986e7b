package com.mideza.home;

import cloud.zentetro.common.util.ConsentHelper;

/**
 * When a show is requested, calls HomeActivity.forwardShowConsentDialog for the bound activity.
 */
public final class HomeShowCallback implements ConsentHelper.ConsentCallback {
    public final HomeActivity activity;

    public HomeShowCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // cloud.zentetro.common.util.ConsentHelper.ConsentCallback
    public final void show() {
        HomeActivity.forwardShowConsentDialog(activity);
    }
}
