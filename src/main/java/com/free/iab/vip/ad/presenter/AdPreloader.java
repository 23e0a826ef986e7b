/*
 * Keeps a config's AdMob primary and secondary units in ascending weight order, preloads them,
 * reports whether any is loaded, and tries to load one for a scene. The constructor builds the
 * list only when remote ads are enabled and the config is non-null; otherwise wrappers stays empty
 * and every call falls through. showAll preloads every enabled unit with the given context. loadAd
 * first tries tryLoad on each enabled unit, then falls back to load, preloading any unit that
 * fails. The activity passed to load calls comes from setActivity and stays null until it is
 * called.
 */
package com.free.iab.vip.ad.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cloud.zentetro.base.util.Logger;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdEventReporter;
import com.free.iab.vip.ad.platform.AdPlatform;
import com.free.iab.vip.ad.platform.CustomPlatform;
import com.free.iab.vip.vad.AdManager;

import app.ads.config.AdConfig;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 只加载AdMob类型的广告，不需要继承AppCompatActivity
 */
public class AdPreloader {
    /**
     * Replaced on every showAll call; loadAd's fallback preload uses whichever context was stored
     * last.
     */
    private Context context;

    /**
     * Empty unless the constructor found ads enabled and a config, so hasLoadedAd, showAll and
     * loadAd see no units otherwise.
     */
    protected ArrayList<AdUnitWrap> wrappers = new ArrayList<>();
    private AppCompatActivity activity = null;
    private AdConfig ad = null;

    public AdPreloader(@NonNull Context context, AdConfig ad) {
        this.context = context;
        this.ad = ad;

        if (!isEnabled() || this.ad == null) {
            return;
        }

        //获取广告渠道包装器
        ArrayList<AdUnitWrap> wrappers = new ArrayList<>();
        AdPresenter.addPrimaryUnits(wrappers, this.ad.getAdmobPrimary());
        AdPresenter.addSecondaryUnits(wrappers, this.ad.getAdmobSecondary());

        // Lowest weight comes first, e.g. weights 5 and 2 give the unit with weight 2 first, so it
        // is tried first in every loop.
        Collections.sort(wrappers, (o1, o2) -> compareWeight(o1, o2));

        this.wrappers = wrappers;
    }

    private boolean isWrapperLoaded(AdUnitWrap wrapper) {
        return wrapper.getPlatform().isLoaded(wrapper.getAdUnit());
    }

    private boolean loadWrapper(AppCompatActivity activity, AdUnitWrap wrapper, AdCallback adCallback, String scene) {
        return wrapper.getPlatform().tryLoad(activity, wrapper.getAdUnit(), adCallback, scene);
    }

    private static int compareWeight(AdUnitWrap o1, AdUnitWrap o2) {
        // Negative when o1 has the smaller weight, e.g. 3 - 7 = -4 puts o1 first.
        return o1.getAdUnit().getWeight() - o2.getAdUnit().getWeight();
    }

    private void showWrapper(Context context, AdUnitWrap wrapper, AdPlatform.AdLoadListener loadListener) {
        wrapper.getPlatform().preload(context, wrapper.getAdUnit(), loadListener);
        // Preloads with the given listener and logs the config name, not the unit.
        Logger.info("ccc load AdName = " + getAdId() + ", level = " + getClass().getName());
    }

    private boolean loadWrapperAndNotify(AppCompatActivity activity, AdUnitWrap wrapper, AdCallback adCallback, String scene) {
        boolean loaded = wrapper.getPlatform().load(activity, wrapper.getAdUnit(), adCallback, scene);
        if (loaded) {
            notifyCallback(adCallback,true);
        }
        return loaded;
    }

    /**
     * 是否开启广告
     */
    public boolean isEnabled() {
        // The instance is fetched and discarded; only the static flag decides the result.
        AdManager.getInstance();
        return AdManager.isRemoteAdEnabled();
    }

    private final void notifyCallback(AdCallback callback, boolean loaded) {
        if (callback != null) {
            callback.onResult(loaded);
        }
    }

    public AdConfig getAd() {
        return ad;
    }

    @Nullable
    public String getAdId() {
        return getAd().getName();
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    /**
     * Returns on the first loaded unit; units whose isEnable is false are also checked here.
     */
    public boolean hasLoadedAd() {
        if (isEnabled() && getAd() != null) {
            for (AdUnitWrap wrapper : wrappers) {
                boolean isLoaded = isWrapperLoaded(wrapper);
                if (isLoaded) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 加载全部配置的广告
     */
    public void showAll(Context context, AdPlatform.AdLoadListener loadListener) {
        if (isEnabled() && getAd() != null) {
            this.context = context;
            for (AdUnitWrap wrapper : wrappers) {

                AdPlatform.AdLoadListener listener = loadListener;
                // Custom platform units are preloaded without the caller's listener, so that
                // listener only hears from the other platforms.
                if (wrapper.getPlatform() instanceof CustomPlatform) {
                    listener = null;
                }

                if (wrapper.getAdUnit().isEnable()) {
                    showWrapper(context, wrapper, listener);
                }
            }
        }
    }

    public void setActivity(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) activity;
        } else {
            // Any non-AppCompat activity clears the field, so later loads get a null activity.
            this.activity = null;
        }

    }

    /**
     * 到达加载广告要求分为加载成功、无可用广告
     */
    public boolean loadAd(AdCallback adCallback, String scene) {

        if (!isEnabled()) {
            notifyCallback(adCallback, false);
            return false;
        }

        // Counted before the config checks, so a missing config or empty list still records one
        // show followed by a "0" result with its reason.
        AdEventReporter.reportAdShow(scene);
        //刀片不开广告，不加载广告
        if (getAd() == null) {
            notifyCallback(adCallback, false);
            AdEventReporter.reportAdShowResult(scene,"0","ad_cfg_disable");
            return false;
        }
        //无广告
        if (wrappers.isEmpty()) {
            notifyCallback(adCallback, false);
            AdEventReporter.reportAdShowResult(scene, "0","ad_cfg_wrap_null");
            return false;
        }

        boolean hasLoaded = false;
        // hasLoaded is true once any enabled wrapper's tryLoad succeeds; later wrappers are not tried.
        for (AdUnitWrap wrapper : wrappers) {
            if (!wrapper.getAdUnit().isEnable()) {
                continue;
            }
            if (loadWrapper(getActivity(), wrapper, null, scene)) {
                hasLoaded = true;
                break;
            }
        }

        // With hasLoaded set, the first enabled unit returns true at once; otherwise each enabled
        // unit gets one load attempt and, on failure, is preloaded so a later call may find it
        // ready.
        for (AdUnitWrap wrapper : wrappers) {
            if (!wrapper.getAdUnit().isEnable()) {
                continue;
            }

            boolean loaded = false;
            if (hasLoaded) {
                loaded = true;
            } else {
                loaded = loadWrapperAndNotify(getActivity(), wrapper, null, scene);
            }
            if (loaded) {
                return true;
            }
            showWrapper(context, wrapper, null);
        }

        // Reached only when no enabled unit loaded or none is enabled; every failed one has been
        // preloaded.
        return false;
    }
}
