/*
 * Shows one banner from the presenter's units inside a container and hides the container whenever
 * nothing can be shown. showBanner walks enabled units in list order, keeps the first view a
 * platform creates, and requests a banner load for each unit that produced none, so later calls
 * can succeed. The shown view is remembered so a newer banner hides the older one and clearView
 * can remove it. clearView hides the container, removes the banner and destroys each unit's
 * platform.
 */
package com.free.iab.vip.ad.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.Logger;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.platform.AdPlatform;

import java.util.ArrayList;

public class BannerAdPresenter extends AdPresenter {

    /**
     * Last banner view shown; compared by identity against each new view.
     */
    private View bannerView;

    public BannerAdPresenter(@NonNull AppCompatActivity activity) {
        super(activity);
    }

    private void destroyWrapper(AdUnitWrap wrapper) {
        wrapper.getPlatform().destroy();
        Logger.debug("banner wrap = " + wrapper);
    }

    private View createBannerView(ViewGroup adContainer, AppCompatActivity activity, AdUnitWrap wrapper, AdCallback adCallback, String scene) {
        View view = wrapper.getPlatform().createBanner(adContainer, activity, wrapper.getAdUnit(), adCallback, scene);
        // A non-null view counts as success and the callback receives true.
        if (view != null) {
            notifyCallback(adCallback, true);
        }
        return view;
    }

    /**
     * 在容器中展示第一个可用的Banner，无可用广告时隐藏容器
     *
     * @param adContainer
     * @param activity
     * @param adCallback
     * @return
     */
    public boolean showBanner(ViewGroup adContainer, AppCompatActivity activity, AdCallback adCallback, String scene) {

        // A null container only reports false; there is no view to hide.
        if (adContainer == null) {
            notifyCallback(adCallback, false);
            return false;
        }

        if (!isEnabled()) {
            adContainer.setVisibility(View.GONE);
            notifyCallback(adCallback, false);
            return false;
        }

        //刀片不开广告，不加载广告
        if (getAd() == null) {
            adContainer.setVisibility(View.GONE);
            notifyCallback(adCallback, false);
            return false;
        }
        //无广告
        if (adWrappers.isEmpty()) {
            adContainer.setVisibility(View.GONE);
            notifyCallback(adCallback, false);
            return false;
        }


        for (AdUnitWrap wrapper : adWrappers) {
            if (!wrapper.getAdUnit().isEnable()) {
                continue;
            }
            View adView = createBannerView(adContainer, activity, wrapper, adCallback, scene);
            if (adView != null) {
                // When the platform returns the same view again nothing is hidden; a different
                // view hides the previous one before replacing it.
                if (bannerView != adView) {
                    if (bannerView != null) {
                        bannerView.setVisibility(View.GONE);
                    }
                    bannerView = adView;
                }
                adContainer.setVisibility(View.VISIBLE);
                return true;
            } else {
                // Starts a banner load with no listener so this unit may have a view next time.
                requestAd(wrapper, null);
            }
        }
        // Every enabled unit failed, or none is enabled.
        adContainer.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void clearView(ViewGroup adContainer) {
        if (adContainer == null) {
            return;
        }
        adContainer.setVisibility(View.GONE);
        if (this.bannerView != null) {
            // The field keeps the removed view, so a later banner still compares against it.
            adContainer.removeView(bannerView);
        }


        ArrayList<AdUnitWrap> adWrappers = this.adWrappers;
        if (adWrappers != null) {
            for (AdUnitWrap wrapper : adWrappers) {
                // Destroys every unit's platform, enabled or not.
                destroyWrapper(wrapper);
            }
        }
    }

    @Override
    protected boolean loadWrapper(AppCompatActivity activity, AdUnitWrap wrapper, AdCallback adCallback, String scene) {
        // Banners are never loaded through this path; it always returns false.
        return false;
    }

    @Override
    protected boolean isWrapperReady(AdUnitWrap wrapper) {
        return wrapper.getPlatform().isReady(wrapper.getAdUnit());
    }

    @Override
    protected void requestAd(AdUnitWrap wrapper, AdPlatform.AdLoadListener listener) {
        wrapper.getPlatform().loadBanner(getActivity(), wrapper.getAdUnit(), listener);
        Logger.info("ccc load adID = " + getAdId() + ", level = " + getClass().getName());
    }
}
