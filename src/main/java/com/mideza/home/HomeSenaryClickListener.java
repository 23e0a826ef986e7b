package com.mideza.home;

import android.view.View;

/**
 * Forwards the click and its view to HomeActivity.onSpeedTestResult for the bound activity.
 */
public final class HomeSenaryClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeSenaryClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeActivity.onSpeedTestResult(activity, view);
    }
}
