/*
 * Click listener that forwards each click, with the clicked view, to
 * CustomInterstitialAdActivity.handleSecondClick for the activity it was built with.
 */
package com.free.iab.vip.ad.custom.activity;

import android.view.View;

public final class InterstitialSecondClickListener implements View.OnClickListener {
    public final CustomInterstitialAdActivity activity;

    public InterstitialSecondClickListener(CustomInterstitialAdActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomInterstitialAdActivity.handleSecondClick(this.activity, view);
    }
}
