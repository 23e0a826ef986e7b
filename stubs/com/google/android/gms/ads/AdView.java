// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
// served here. Only the members this app calls. A load with a unit id reports loaded, one without
// fails; a show reports shown and then closed, and a rewarded show grants its reward first. A loaded
// banner shows as a plain grey block.
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // a destroyed banner reports nothing more
    public void destroy() {
        adListener = null;
    }

    public void loadAd(AdRequest adRequest) {
        StandInAds.post(() -> {
            if (adListener == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId) || adSize == null) {
                adListener.onAdFailedToLoad(new LoadAdError(StandInAds.ERROR_CODE_INVALID_REQUEST, "no ad unit id or size", "com.google.android.gms.ads"));
            } else {
                // the loaded banner: a plain block of the ad's height
                setMinimumHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
                setBackgroundColor(0xFF90A4AE);
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }
}
