/*
 * Forwards every click on the view it is attached to, together with that view, to
 * TryVipActivity.invokeOnCloseClicked for the held activity.
 */
package com.free.iab.vip;

import android.view.View;

public final class TryVipPrimaryClickListener implements View.OnClickListener {
    public final TryVipActivity activity;

    public TryVipPrimaryClickListener(TryVipActivity tryVipActivity) {
        this.activity = tryVipActivity;
    }

    @Override
    public final void onClick(View view) {
        TryVipActivity.invokeOnCloseClicked(this.activity, view);
    }
}
