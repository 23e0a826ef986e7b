package com.mideza.home;

import android.view.View;

/**
 * Forwards the click and its view to HomeActivity.onVipClick for the bound activity.
 */
public final class HomePrimaryClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomePrimaryClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeActivity.onVipClick(activity, view);
    }
}
