/*
 * Forwards every click on the view it is attached to, together with that view, to
 * TryVipActivity.invokeOnBackClicked for the held activity.
 */
package com.free.iab.vip;

import android.view.View;

public final class TryVipSecondaryClickListener implements View.OnClickListener {
    public final TryVipActivity activity;

    public TryVipSecondaryClickListener(TryVipActivity tryVipActivity) {
        this.activity = tryVipActivity;
    }

    @Override
    public final void onClick(View view) {
        TryVipActivity.invokeOnBackClicked(this.activity, view);
    }
}
