/*
 * Builds a weight-ordered list of ad unit wraps from two unit groups of an AdConfig and loads or
 * shows ads through each wrap's platform, with no lifecycle observer. The constructor fills wraps
 * once, and hasReadyAd, loadAll and loadWithFallback then walk that list in order. The activity
 * comes only from setActivity, and the context comes from the constructor or the latest loadAll;
 * both are handed to the platforms. Every entry point first calls isSdkReady, which also triggers
 * SDK initialization.
 */
package com.free.iab.vip.ad.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import b.l0_2;
import b.n0_2;

import cloud.zentetro.base.util.AppLog;

import com.free.iab.vip.ad.AdEventCallback;
import com.free.iab.vip.ad.AdTracker;
import com.free.iab.vip.ad.platform.AdPlatform;
import com.free.iab.vip.ad.platform.CustomPlatform;
import com.free.iab.vip.vad.AdSdk;

import w2.AdConfig;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads ads from the first two ad unit groups of a configuration, sorted by weight,
 * without being bound to an activity lifecycle.
 */
public class AdLoader2 {

    // ---- Config ----
    private AdConfig config = null;

    // ---- Ad units ----
    protected ArrayList<AdUnitWrap> wraps = new ArrayList<>();

    // ---- References ----
    private Context context;
    private AppCompatActivity activity = null;

    public AdLoader2(@l0_2 Context context, AdConfig adConfig) {
        this.context = context;
        this.config = adConfig;

        // If the SDK is not ready or there is no config, wraps stays the empty list from its
        // initializer, so later calls find nothing to load.
        boolean sdkReady = isSdkReady();
        if (!sdkReady || this.config == null) {
            return;
        }

        ArrayList<AdUnitWrap> mergedList = new ArrayList<>();
        AdPresenter.addAdUnitsA(mergedList, this.config.getAdUnitsA());
        AdPresenter.addAdUnitsB(mergedList, this.config.getAdUnitsB());

        // Sorts ascending by weight through GroupWeightComparator. Collections.sort is stable, so
        // wraps of equal weight keep merge order, group A before group B: A weights 2 and 5 plus B
        // weight 2 give A2, B2, A5.
        Collections.sort(mergedList, GroupWeightComparator.INSTANCE);
        this.wraps = mergedList;
    }

    // ========================= Wrap Helpers =========================

    private boolean isWrapReady(AdUnitWrap wrap) {
        return wrap.getPlatform().isReady(wrap.getAdUnit());
    }

    private boolean loadWrapWith(AppCompatActivity mainActivity, AdUnitWrap wrap, AdEventCallback callback, String tag) {
        return wrap.getPlatform().loadWithActivity(mainActivity, wrap.getAdUnit(), callback, tag);
    }


    // ========================= Common Implementations =========================

    private static int compareWeight(AdUnitWrap wrap0, AdUnitWrap wrap1) {
        int selfWeight = wrap0.getAdUnit().getWeight();
        int otherWeight = wrap1.getAdUnit().getWeight();
        // A negative result puts wrap0 first, so lower weights sort earlier: weights 5 and 2 give
        // 3, which places the weight-2 wrap ahead.
        return selfWeight - otherWeight;
    }

    /**
     * Starts a background load through the platform's context-based loader. The log calls
     * getAdTag, which reads the config, so callers check the config for null first, as loadAll and
     * loadWithFallback do.
     */
    private void loadWrapOn(Context context, AdUnitWrap wrap, AdPlatform.AdPlatformCallback callback) {
        wrap.getPlatform().loadWithContext(context, wrap.getAdUnit(), callback);

        AppLog.debug("ccc load AdName = " + getAdTag() + ", level = " + getClass().getName());
    }

    // ========================= Helpers for Helper Classes =========================

    /** Called by GroupWeightComparator to compare two ad units by weight. */
    public static int compareWeights(AdUnitWrap a, AdUnitWrap b) {
        return compareWeight(a, b);
    }

    private final void notifyListener(AdEventCallback callback, boolean success) {
        if (callback != null) {
            callback.onResult(success);
        }
    }

    public AdConfig getConfig() {
        return config;
    }

    @n0_2
    public String getAdTag() {
        return getConfig().getAdTag();
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public boolean isSdkReady() {
        // ensureInit runs on every check, so any public entry point may start SDK initialization
        // before the state is read.
        AdSdk.ensureInit();
        return AdSdk.isInitialized();
    }

    public boolean hasReadyAd() {
        boolean sdkReady = isSdkReady();
        AdConfig cfg = getConfig();

        if (!sdkReady || cfg == null) {
            return false;
        }

        // Returns true as soon as any wrap's platform reports its unit ready; disabled units are
        // checked too.
        for (AdUnitWrap w : wraps) {
            boolean ready = isWrapReady(w);
            if (ready) {
                return true;
            }
        }
        return false;
    }

    public void loadAll(Context context, final AdPlatform.AdPlatformCallback mainCallback) {
        boolean sdkReady = isSdkReady();
        AdConfig cfg = getConfig();

        if (!sdkReady || cfg == null) {
            return;
        }

        // The passed context replaces the stored one, which loadWithFallback later uses for its
        // background loads.
        this.context = context;

        for (AdUnitWrap w : wraps) {
            // Custom platforms load without a callback
            AdPlatform.AdPlatformCallback callback = w.getPlatform() instanceof CustomPlatform ? null : mainCallback;

            if (w.getAdUnit().isEnable()) {
                loadWrapOn(context, w, callback);
            }
        }
    }

    /**
     * Any Activity that is not an AppCompatActivity clears the stored activity, and later loads
     * then receive null.
     */
    public void setActivity(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) activity;
        } else {
            this.activity = null;
        }
    }

    public boolean loadWithFallback(AdEventCallback callback, String tag) {
        boolean sdkReady = isSdkReady();

        if (!sdkReady) {
            notifyListener(callback, false);
            return false;
        }

        String adTag = tag;

        // Tracking starts only after the SDK check, so a failure because the SDK is not ready is
        // never reported to AdTracker.
        AdTracker.start(adTag);

        AdConfig cfg = getConfig();

        if (cfg == null) {
            notifyListener(callback, false);
            AdTracker.report(adTag, "0", "ad_cfg_disable");
            return false;
        }

        boolean isEmpty = wraps.isEmpty();
        if (isEmpty) {
            notifyListener(callback, false);
            AdTracker.report(adTag, "0", "ad_cfg_wrap_null");
            return false;
        }

        // Enabled wraps are tried here in order until one loads. If one does, the next loop
        // returns true at the first enabled wrap without calling loadWrapNow.
        boolean flag = false;
        for (AdUnitWrap w : wraps) {
            if (w.getAdUnit().isEnable() && loadWrapWith(getActivity(), w, null, adTag)) {
                flag = true;
                break;
            }
        }

        for (AdUnitWrap w : wraps) {
            boolean enable = w.getAdUnit().isEnable();
            if (!enable) {
                continue;
            }

            flag = flag || loadWrapNow(getActivity(), w, null, adTag);

            if (flag) {
                return true;
            }

            // A wrap that could not be shown gets a background load with no callback through the
            // stored context, so it may be ready on a later call; the loop then tries the next
            // enabled wrap.
            loadWrapOn(context, w, null);
        }

        return false;
    }

    private boolean loadWrapNow(AppCompatActivity mainActivity, AdUnitWrap wrap, AdEventCallback callback, String tag) {
        // tryLoad gets the activity, unit, callback and tag; a true result also notifies the
        // callback with success.
        boolean r = wrap.getPlatform().tryLoad(mainActivity, wrap.getAdUnit(), callback, tag);

        if (r) {
            notifyListener(callback, true);
        }
        return r;
    }
}
