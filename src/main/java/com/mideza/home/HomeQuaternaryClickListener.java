package com.mideza.home;

import android.view.View;

/**
 * Forwards the click and its view to HomeActivity.onSettingsClick for the bound activity.
 */
public final class HomeQuaternaryClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeQuaternaryClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeActivity.onSettingsClick(activity, view);
    }
}
