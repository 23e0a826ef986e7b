/*
 * Banner presenter that shows a banner view from the first enabled wrap whose platform creates
 * one, and requests background loads for the wraps that could not. It keeps the last created view
 * in bannerView, so a replacement hides the old one and clearView can remove it. The container is
 * made visible only when a banner view is returned.
 */
package com.free.iab.vip.ad.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import b.l0_2;

import cloud.zentetro.base.util.AppLog;

import com.free.iab.vip.ad.AdEventCallback;
import com.free.iab.vip.ad.platform.AdPlatform;

import w2.AdConfig;

import java.util.ArrayList;

/**
 * Presenter specialized for banner ads.
 */
public class BannerPresenter extends AdPresenter {

    private View bannerView;

    public BannerPresenter(@l0_2 AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Banners are shown through showBanner, so this hook always reports no show.
     */
    @Override
    protected boolean loadPlatform(AppCompatActivity mainActivity, AdUnitWrap wrap, AdEventCallback callback, String tag) {
        return false;
    }

    /** Release resources held by a single ad unit wrap. */
    private void releaseWrap(AdUnitWrap wrap) {
        wrap.getPlatform().release();
        AppLog.info("banner wrap = " + wrap);
    }

    private View createBannerView(ViewGroup container, AppCompatActivity mainActivity, AdUnitWrap wrap, AdEventCallback callback, String tag) {
        // A non-null view counts as a shown banner and notifies the callback with success.
        View result = wrap.getPlatform().createBanner(container, mainActivity, wrap.getAdUnit(), callback, tag);

        if (result != null) {
            notifyListener(callback, true);
        }
        return result;
    }

    public boolean showBanner(ViewGroup container, AppCompatActivity mainActivity, AdEventCallback callback, String tag) {
        // A null container fails without touching any view; the later failure paths also hide the
        // container.
        if (container == null) {
            notifyListener(callback, false);
            return false;
        }

        boolean sdkReady = isSdkReady();
        if (!sdkReady) {
            container.setVisibility(View.GONE);
            notifyListener(callback, false);
            return false;
        }

        AdConfig cfg = getConfig();
        if (cfg == null) {
            container.setVisibility(View.GONE);
            notifyListener(callback, false);
            return false;
        }

        boolean isEmpty = adUnitWraps.isEmpty();
        if (isEmpty) {
            container.setVisibility(View.GONE);
            notifyListener(callback, false);
            return false;
        }

        for (AdUnitWrap w : adUnitWraps) {
            boolean enable = w.getAdUnit().isEnable();
            if (!enable) {
                continue;
            }

            View adView = createBannerView(container, mainActivity, w, callback, tag);
            if (adView != null) {
                // When the platform returns the view already held, it is kept as is; otherwise the
                // previous view is hidden, not removed, and replaced.
                boolean sameInstance = (bannerView == adView);
                if (!sameInstance) {
                    if (bannerView != null) {
                        bannerView.setVisibility(View.GONE);
                    }
                    bannerView = adView;
                }

                container.setVisibility(View.VISIBLE);
                return true;
            }

            // A wrap with no banner gets a background load without a callback, and then the next
            // enabled wrap is tried.
            loadWrap(w, null);
        }

        container.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void clearView(ViewGroup container) {
        if (container == null) {
            return;
        }

        container.setVisibility(View.GONE);
        if (bannerView != null) {
            container.removeView(bannerView);
        }

        ArrayList<AdUnitWrap> wraps = adUnitWraps;
        if (wraps != null) {
            for (AdUnitWrap wrap : wraps) {
                releaseWrap(wrap);
            }
        }
    }

    @Override
    protected boolean isWrapReady(AdUnitWrap wrap) {
        return wrap.getPlatform().checkReady(wrap.getAdUnit());
    }

    @Override
    protected void loadWrap(AdUnitWrap wrap, final AdPlatform.AdPlatformCallback callback) {
        // Loads against the presenter's own activity, not the one passed to showBanner.
        wrap.getPlatform().loadBanner(getActivity(), wrap.getAdUnit(), callback);
        AppLog.debug("ccc load adID = " + getAdTag() + ", level = " + getClass().getName());
    }
}
