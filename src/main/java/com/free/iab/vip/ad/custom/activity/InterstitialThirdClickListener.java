/*
 * Click listener that forwards each click, with the clicked view, to
 * CustomInterstitialAdActivity.handleThirdClick for the activity it was built with.
 */
package com.free.iab.vip.ad.custom.activity;

import android.view.View;

public final class InterstitialThirdClickListener implements View.OnClickListener {
    public final CustomInterstitialAdActivity activity;

    public InterstitialThirdClickListener(CustomInterstitialAdActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomInterstitialAdActivity.handleThirdClick(this.activity, view);
    }
}
