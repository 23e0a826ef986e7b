package com.mideza.home;

import android.view.View;

/**
 * Forwards the click and its view to HomeActivity.forwardServerResetClick for the bound activity.
 */
public final class HomeTertiaryClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeTertiaryClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeActivity.forwardServerResetClick(activity, view);
    }
}
