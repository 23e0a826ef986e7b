package com.mideza.home;

import android.view.View;

/**
 * Forwards the click and its view to HomeActivity.forwardMenuIconClick for the bound activity.
 */
public final class HomeMenuClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeMenuClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeActivity.forwardMenuIconClick(activity, view);
    }
}
