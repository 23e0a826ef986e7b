/*
 * Builds in code a vertical column of a headline text, a body text and a call-to-action button,
 * and fills them from a NativeAd. setStyles applies the background only when the styles carry one;
 * setNativeAd copies the ad's three texts into the views.
 */
package com.free.iab.vip.ad.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shows a native ad's headline, body and call to action.
 */
public class TemplateView extends LinearLayout {

    private final TextView headlineView;
    private final TextView bodyView;
    private final Button callToActionView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headlineView = new TextView(context);
        bodyView = new TextView(context);
        callToActionView = new Button(context);
        addView(headlineView);
        addView(bodyView);
        addView(callToActionView);
    }

    public void setStyles(NativeAdStyles styles) {
        // A style without a background leaves the view's own background as it was.
        if (styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
    }
}
