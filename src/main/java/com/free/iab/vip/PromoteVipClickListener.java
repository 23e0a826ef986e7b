/*
 * Forwards every click on the view it is attached to, together with that view, to
 * PromoteVipActivity.invokeOnCloseClicked for the held activity.
 */
package com.free.iab.vip;

import android.view.View;

public final class PromoteVipClickListener implements View.OnClickListener {
    public final PromoteVipActivity activity;

    public PromoteVipClickListener(PromoteVipActivity promoteVipActivity) {
        this.activity = promoteVipActivity;
    }

    @Override
    public final void onClick(View view) {
        PromoteVipActivity.invokeOnCloseClicked(this.activity, view);
    }
}
