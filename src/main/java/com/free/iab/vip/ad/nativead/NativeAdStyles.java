/*
 * Carries the styling a TemplateView applies, which is only a background ColorDrawable;
 * NativeAdStyleBuilder fills one instance and build returns that same instance, so later builder
 * calls still change it.
 */
package com.free.iab.vip.ad.nativead;

import android.graphics.drawable.ColorDrawable;

/**
 * How a TemplateView draws its native ad.
 */
public class NativeAdStyles {

    private ColorDrawable mainBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static class NativeAdStyleBuilder {
        private final NativeAdStyles styles = new NativeAdStyles();

        public NativeAdStyleBuilder background(ColorDrawable background) {
            styles.mainBackgroundColor = background;
            return this;
        }

        public NativeAdStyles build() {
            return styles;
        }
    }
}
