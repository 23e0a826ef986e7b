/*
 * Click listener that forwards each click, with the clicked view, to
 * CustomAdView.handleActionClick for the CustomAdView it was built with.
 */
package com.free.iab.vip.ad.custom;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final CustomAdView target;

    public ActionClickListener(CustomAdView target) {
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomAdView.handleActionClick(this.target, view);
    }
}
