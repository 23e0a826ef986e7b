package com.mideza.home;

import android.view.View;

/**
 * Forwards the click and its view to HomeActivity.forwardSpeedClick for the bound activity.
 */
public final class HomeSecondaryClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeSecondaryClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeActivity.forwardSpeedClick(activity, view);
    }
}
