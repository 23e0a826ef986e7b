/*
 * Click listener that forwards each click, with the clicked view, to
 * CustomInterstitialAdActivity.handleFirstClick for the activity it was built with.
 */
package com.free.iab.vip.ad.custom.activity;

import android.view.View;

public final class InterstitialFirstClickListener implements View.OnClickListener {
    public final CustomInterstitialAdActivity activity;

    public InterstitialFirstClickListener(CustomInterstitialAdActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomInterstitialAdActivity.handleFirstClick(this.activity, view);
    }
}
