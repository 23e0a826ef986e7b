/*
 * Click listener that forwards each click, with the clicked view, to CustomAdView.handleCloseClick
 * for the CustomAdView it was built with.
 */
package com.free.iab.vip.ad.custom;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final CustomAdView target;

    public CloseClickListener(CustomAdView target) {
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomAdView.handleCloseClick(this.target, view);
    }
}
