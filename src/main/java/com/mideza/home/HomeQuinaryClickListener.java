package com.mideza.home;

import android.view.View;

/**
 * Forwards the click and its view to HomeActivity.forwardVipButtonClick for the bound activity.
 */
public final class HomeQuinaryClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeQuinaryClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeActivity.forwardVipButtonClick(activity, view);
    }
}
