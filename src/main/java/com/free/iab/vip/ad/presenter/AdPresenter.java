/*
 * Abstract base for ad presenters tied to an activity. setAd turns an AdConfig into a
 * weight-ordered list of ad unit wraps, and subclasses supply the platform calls through
 * loadWrapper, isWrapperReady and requestAd. loadAd tries the wraps one after another for an
 * immediate show. loadAdDelayed starts a timed load that requests every wrap and collects the
 * results through PresenterLoadCallback into onWrapLoadEnd. The timed load shares timedOut,
 * loadFinished, customWrap, listener and adTag with the main-thread handler, which ends the load
 * when the timeout message arrives, and a lifecycle observer registered in the constructor
 * forwards host events to overridable hooks.
 */
package com.free.iab.vip.ad.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cloud.zentetro.base.util.AppLog;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdEventReporter;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.bean.AdUnits;
import com.free.iab.vip.ad.bean.CustomAdCfg;
import com.free.iab.vip.ad.platform.AdPlatform;
import com.free.iab.vip.ad.platform.AdPlatformRegistry;
import com.free.iab.vip.ad.platform.CustomPlatform;
import com.free.iab.vip.vad.AdManager;

import app.ads.config.AdConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract template for loading ads through multiple ad units, sorted by weight.
 */
public abstract class AdPresenter {

    /**
     * The what code of the timeout message; handleMessage ignores any other message.
     */
    private static final int MSG_TIMEOUT = 4001;

    // ---- Config ----
    private AdConfig config = null;

    // ---- Ad units ----
    protected ArrayList<AdUnitWrap> adWrappers = new ArrayList<>();
    /**
     * Custom-platform wrap that startLoad holds back instead of requesting; the timeout handler
     * tries it last.
     */
    private AdUnitWrap customWrap = null;

    // ---- State ----
    private AtomicBoolean timedOut = new AtomicBoolean(false);
    /**
     * Together with timedOut, decides whether a late platform result still counts: once either is
     * set, onWrapLoadEnd drops the result. startLoad resets both.
     */
    private AtomicBoolean loadFinished = new AtomicBoolean(false);

    // ---- Timeout handler ----
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what != MSG_TIMEOUT) {
                return;
            }

            // Set before the finished check, so any platform result that arrives after the
            // deadline is dropped by onWrapLoadEnd with a load_time_out report.
            timedOut.set(true);

            if (loadFinished.get()) {
                return;
            }

            // The held-back house ad is the last try: it is shown with the stored listener and
            // tag, and only its failure reports false.
            if (customWrap != null) {
                boolean loadSuccess = loadWrapper(getActivity(), customWrap, listener, adTag);
                if (!loadSuccess) {
                    notifyCallback(listener, false);
                }
                return;
            }

            // No house ad was held back, so the deadline ends the load as a failure.
            notifyCallback(listener, false);
        }
    };

    // ---- Current listener & tag ----
    private AdCallback listener = null;
    /**
     * Listener and tag of the current load: startLoad sets both, loadAllFallback sets only adTag,
     * and the timeout handler reads them.
     */
    private String adTag = null;

    // ---- References ----
    private Application application;
    private AppCompatActivity activity = null;

    /**
     * Keeps the activity and its Application and registers the lifecycle observer, so the hooks
     * follow this activity's lifecycle.
     */
    public AdPresenter(@NonNull AppCompatActivity activity) {
        this.application = activity.getApplication();
        this.activity = activity;

        LifecycleObserverImpl observer = new LifecycleObserverImpl();
        activity.getLifecycle().addObserver(observer);
    }

    // ========================= Public API =========================

    /**
     * Assigns the ad configuration and merges all ad units, sorted by weight.
     */
    public final void setAd(@NonNull AdConfig adConfig, boolean customAdLoading) {
        this.config = adConfig;

        boolean sdkReady = isEnabled();
        // The config is stored before this check, so getConfig returns it even when the SDK is not
        // ready. adWrappers then keeps its previous list.
        if (!sdkReady || this.config == null) {
            return;
        }

        ArrayList<AdUnitWrap> mergedList = new ArrayList<>();
        addPrimaryUnits(mergedList, adConfig.getAdmobPrimary());
        addSecondaryUnits(mergedList, adConfig.getAdmobSecondary());
        addAdUnitsC(mergedList, adConfig.getAdx());
        addAdUnitsE(mergedList, adConfig.getFban());
        addAdUnitsF(mergedList, adConfig.getLovin());
        addAdUnitsG(mergedList, adConfig.getIrs());

        // Shuffling before the stable sort randomizes order only among equal weights: weights 3,
        // 1, 1 become 1, 1, 3, with the two weight-1 wraps in random order.
        Collections.shuffle(mergedList);
        Collections.sort(mergedList, WeightComparator.INSTANCE);
        // The placement's house ad comes last: the load holds it back for the deadline.
        CustomAdCfg customAdCfg = adConfig.getCustomAdCfg();
        if (customAdLoading && customAdCfg != null) {
            AdUnit customUnit = new AdUnit();
            customUnit.setUnitId(customAdCfg.getSid());
            // Forced enabled because addUnit drops disabled units.
            customUnit.setEnable(true);
            addUnit(mergedList, customUnit, new CustomPlatform(application, customAdCfg));
        }
        // The new list replaces adWrappers only once it is complete, so a loop still iterating
        // keeps the old list.
        adWrappers = mergedList;
    }

    /**
     * Loads all ad units with a short delay, using fallback mode.
     */
    public final void loadAd(@Nullable AdCallback callback, String tag) {
        // The SDK check and its failure callback run at once; the load itself runs 100 ms later on
        // the main looper through loadAllFallback.
        boolean sdkReady = isEnabled();

        if (!sdkReady) {
            notifyCallback(callback, false);
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override public void run() {
                loadAllFallback(callback, tag);
            }
        }, 100L);
    }

    /**
     * Starts a timed load after a short delay; the load fails once timeoutMs has passed.
     */
    public final void loadAdDelayed(@Nullable AdCallback callback, int timeoutMs, String tag) {
        boolean sdkReady = isEnabled();

        if (!sdkReady) {
            notifyCallback(callback, false);
            return;
        }

        // DelayedLoadTask runs 100 ms later and calls startLoad, where timeoutMs becomes the
        // deadline for the timeout message.
        handler.postDelayed(new DelayedLoadTask(this, callback, timeoutMs, tag), 100L);
    }

    /**
     * Loads ads from all platforms with a given callback; custom platforms load without it.
     */
    public void loadAll(final AdPlatform.AdLoadListener mainCallback) {
        boolean sdkReady = isEnabled();
        AdConfig cfg = getAd();

        if (!sdkReady || cfg == null) {
            return;
        }

        for (AdUnitWrap w : adWrappers) {
            AdPlatform.AdLoadListener callback = mainCallback;

            if (w.getPlatform() instanceof CustomPlatform) {
                AppLog.info("loadAd wrap = custom");
                callback = null;
            }

            // addUnit already dropped units that were disabled when setAd ran; this check reads
            // each unit's current flag.
            if (w.getAdUnit().isEnable()) {
                requestAd(w, callback);
            }
        }
    }

    // ========================= Template Hooks (abstract) =========================

    /**
     * Tries the given wrap. Returns true on success.
     */
    protected abstract boolean loadWrapper(AppCompatActivity mainActivity, AdUnitWrap wrap, AdCallback callback, String tag);

    /**
     * Checks if an ad is already available for a given wrap.
     */
    protected abstract boolean isWrapperReady(AdUnitWrap wrap);

    /**
     * Load an ad for a specific wrap using the provided callback.
     */
    protected abstract void requestAd(AdUnitWrap wrap, AdPlatform.AdLoadListener callback);

    // ========================= Template Hooks (optional overrides) =========================

    public void onRelease() {
    }

    /**
     * The default does nothing; BannerPresenter overrides it to hide and release its views.
     */
    public void clearView(ViewGroup parentView) {
    }

    // ========================= Common Implementations =========================

    public boolean hasLoadedAd() {
        boolean sdkReady = isEnabled();
        AdConfig cfg = getAd();

        if (!sdkReady || cfg == null) {
            return false;
        }

        // Checks every wrap, enabled or not, and stops at the first ready one.
        for (AdUnitWrap w : adWrappers) {
            boolean ready = isWrapperReady(w);
            if (ready) {
                return true;
            }
        }
        return false;
    }

    // ========================= Helpers for Helper Classes =========================

    /** Called by DelayedLoadTask to start a timed load. */
    public static void restartLoadStatic(AdPresenter presenter, AdCallback callback, int timeoutMs, String tag) {
        presenter.restartLoad(callback, timeoutMs, tag);
    }

    /** Called by PresenterLoadCallback to report load status. */
    public static void forwardWrapLoad(AdPresenter presenter, AdUnitWrap wrap, AdCallback listener, ArrayList<AdUnitWrap> wraps, String tag, AdUnit resultUnit, boolean synch) {
        presenter.onWrapLoadForward(wrap, listener, wraps, tag, resultUnit, synch);
    }

    /** Called by WeightComparator to compare two ad units by weight. */
    public static int compareWeights(AdUnitWrap a, AdUnitWrap b) {
        return compareWeight(a, b);
    }

    protected final void notifyCallback(AdCallback callback, boolean success) {
        if (callback != null) {
            callback.onResult(success);
        }
    }

    @Nullable
    public AdConfig getAd() {
        return config;
    }

    /**
     * This needs a config to be set; before setConfig, getAd() returns null.
     */
    @Nullable
    public String getAdId() {
        return getAd().getName();
    }

    public Application getApplication() {
        return application;
    }

    @Nullable
    public AppCompatActivity getActivity() {
        return activity;
    }

    protected final boolean isEnabled() {
        // Every load and readiness entry point checks this remote switch first.
        return AdManager.isRemoteAdEnabled();
    }

    // ========================= Ad Unit Management =========================

    /** Adds a single ad unit with its platform. */
    public static void addUnit(ArrayList<AdUnitWrap> out, AdUnit adUnit, AdPlatform platform) {
        // A null unit, a disabled unit or a null platform adds nothing, so unresolved units never
        // reach the wrap list.
        if (adUnit == null || !adUnit.isEnable() || platform == null) {
            return;
        }

        AdUnitWrap wrap = new AdUnitWrap(platform, adUnit);
        out.add(wrap);
    }

    public static void addPrimaryUnits(ArrayList<AdUnitWrap> out, AdUnits units) {
        if (units == null) {
            return;
        }

        ArrayList<AdUnit> adUnits = units.getAdUnits();
        if (adUnits == null || adUnits.isEmpty()) {
            return;
        }

        for (AdUnit u : adUnits) {
            // The registry resolves the platform from the unit id; addUnit skips a null result.
            AdPlatform platform = AdPlatformRegistry.instance().platformA(u.getUnitId());
            addUnit(out, u, platform);
        }
    }

    public static void addSecondaryUnits(ArrayList<AdUnitWrap> out, AdUnits units) {
        if (units == null) {
            return;
        }

        ArrayList<AdUnit> adUnits = units.getAdUnits();
        if (adUnits == null || adUnits.isEmpty()) {
            return;
        }

        for (AdUnit u : adUnits) {
            AdPlatform platform = AdPlatformRegistry.instance().platformB(u.getUnitId());
            addUnit(out, u, platform);
        }
    }

    private void addAdUnitsC(ArrayList<AdUnitWrap> out, AdUnits units) {
        if (units == null) {
            return;
        }

        ArrayList<AdUnit> adUnits = units.getAdUnits();
        if (adUnits == null || adUnits.isEmpty()) {
            return;
        }

        for (AdUnit u : adUnits) {
            AdPlatform platform = AdPlatformRegistry.instance().platformC(u.getUnitId());
            addUnit(out, u, platform);
        }
    }

    private void addAdUnitsE(ArrayList<AdUnitWrap> out, AdUnits units) {
        if (units == null) {
            return;
        }

        ArrayList<AdUnit> adUnits = units.getAdUnits();
        if (adUnits == null || adUnits.isEmpty()) {
            return;
        }

        for (AdUnit u : adUnits) {
            AdPlatform platform = AdPlatformRegistry.instance().platformE(u.getUnitId());
            addUnit(out, u, platform);
        }
    }

    private void addAdUnitsG(ArrayList<AdUnitWrap> out, AdUnits units) {
        if (units == null) {
            return;
        }

        ArrayList<AdUnit> adUnits = units.getAdUnits();
        if (adUnits == null || adUnits.isEmpty()) {
            return;
        }

        for (AdUnit u : adUnits) {
            AdPlatform platform = AdPlatformRegistry.instance().platformG(u.getUnitId());
            addUnit(out, u, platform);
        }
    }

    /** Adds no ad units; these units have no platform. */
    private void addAdUnitsF(ArrayList<AdUnitWrap> out, AdUnits units) {
        if (units == null) {
            return;
        }

        ArrayList<AdUnit> adUnits = units.getAdUnits();
        if (adUnits == null || adUnits.isEmpty()) {
            return;
        }

        for (AdUnit u : adUnits) {
        }
    }

    // ========================= Loading Logic =========================

    private void onWrapLoadForward(AdUnitWrap wrap, AdCallback callback, ArrayList<AdUnitWrap> wraps, String tag, AdUnit adUnit, boolean sync) {
        // The reported unit is not used; only the wrap that made the request matters.
        onWrapLoadEnd(wrap, callback, wraps, tag, sync);
    }

    private void onWrapLoadEnd(AdUnitWrap wrap, AdCallback callback, ArrayList<AdUnitWrap> wraps, String tag, boolean sync) {
        // Once the load is finished, later results are ignored.
        boolean finished = loadFinished.get();
        if (finished) {
            return;
        }

        boolean timeOut = timedOut.get();
        if (timeOut) {
            AdEventReporter.reportAdShowResult(tag, null, "load_time_out");
            return;
        }

        // Removing the wrap from the shared pending list marks its request as answered; the list
        // empties only when every wrap in it has called back.
        wraps.remove(wrap);

        if (sync) {
            // When the flag is true the wrap is shown at once. loadFinished takes the show result,
            // so a failed show leaves the remaining requests and the timeout running.
            boolean loadStarted = loadWrapper(getActivity(), wrap, callback, tag);
            loadFinished.set(loadStarted);
            return;
        }

        // Pending held every wrap of adWrappers, including a held-back house ad and disabled units
        // that were never requested. This failure path is therefore reached only when none of
        // those exist; otherwise the timeout ends the load.
        boolean noMoreWraps = wraps.isEmpty();
        if (noMoreWraps) {
            loadFinished.set(true);
            // The deadline is cancelled so the handler cannot report a second failure.
            handler.removeMessages(MSG_TIMEOUT);
            notifyCallback(callback, false);
            AdEventReporter.reportAdShowResult(tag, null, "load_end");
        }
    }

    private static int compareWeight(AdUnitWrap wrap0, AdUnitWrap wrap1) {
        int selfWeight = wrap0.getAdUnit().getWeight();
        int otherWeight = wrap1.getAdUnit().getWeight();
        // Subtraction gives ascending order: weights 1 and 4 give -3, so the weight-1 wrap sorts
        // first.
        return selfWeight - otherWeight;
    }

    private void restartLoad(AdCallback callback, int timeoutMs, String tag) {
        startLoad(callback, timeoutMs, tag);
    }

    /**
     * Wraps the caller's callback so that this wrap's platform result returns to onWrapLoadEnd
     * along with the shared pending list.
     */
    private void loadWithCallback(AdUnitWrap wrap, AdCallback callback, ArrayList<AdUnitWrap> wraps, String tag) {
        PresenterLoadCallback forwarder = new PresenterLoadCallback(this, wrap, callback, wraps, tag);
        requestAd(wrap, forwarder);
    }

    /**
     * Immediate-show path with no timeout and no state reset. Enabled wraps are tried in sorted
     * order, including any house ad, which setAd placed last.
     */
    private void loadAllFallback(AdCallback callback, String tag) {
        this.adTag = tag;
        AdEventReporter.reportAdShow(adTag);

        AdConfig cfg = getAd();

        if (cfg == null) {
            notifyCallback(callback, false);
            AdEventReporter.reportAdShowResult(adTag, null, "ad_cfg_disable");
            return;
        }

        boolean isEmpty = adWrappers.isEmpty();
        if (isEmpty) {
            notifyCallback(callback, false);
            AdEventReporter.reportAdShowResult(adTag, null, "ad_cfg_wrap_null");
            return;
        }

        for (AdUnitWrap w : adWrappers) {
            boolean enable = w.getAdUnit().isEnable();
            if (!enable) {
                continue;
            }

            boolean loadStarted = loadWrapper(getActivity(), w, callback, tag);
            if (loadStarted) {
                return;
            }

            // A wrap that could not show is requested with no listener, so it can be ready on a
            // later call.
            requestAd(w, null);
        }
    }

    private void startLoad(AdCallback callback, int delayMs, String tag) {
        this.adTag = tag;
        AdEventReporter.reportAdShow(adTag);

        AdConfig cfg = getAd();
        if (cfg == null) {
            notifyCallback(callback, false);
            AdEventReporter.reportAdShowResult(adTag, null, "ad_cfg_disable");
            return;
        }

        boolean isEmpty = adWrappers.isEmpty();
        if (isEmpty) {
            notifyCallback(callback, false);
            AdEventReporter.reportAdShowResult(adTag, null, "ad_cfg_wrap_null");
            return;
        }

        // Reset state
        timedOut.set(false);
        loadFinished.set(false);
        customWrap = null;
        listener = callback;

        // This is a copy, so removals in onWrapLoadEnd do not touch adWrappers while it is
        // iterated.
        ArrayList<AdUnitWrap> pendingWraps = new ArrayList<>();
        pendingWraps.addAll(adWrappers);

        for (AdUnitWrap w : adWrappers) {
            boolean enable = w.getAdUnit().isEnable();
            if (!enable) {
                continue;
            }

            boolean isCustom = w.getPlatform() instanceof CustomPlatform;
            // The house ad is held back only when adWrappers has more than one wrap, and that size
            // counts disabled units too; a lone house ad is tried like any other.
            if (isCustom && adWrappers.size() > 1) {
                customWrap = w;
                continue;
            }

            boolean loadStarted = loadWrapper(getActivity(), w, callback, tag);
            if (loadStarted) {
                // Shown right away: the load is marked finished, so results from wraps requested
                // earlier in this loop are ignored, and no timeout is posted.
                loadFinished.set(true);
                return;
            }

            loadWithCallback(w, callback, pendingWraps, tag);
        }

        boolean hasPending = !pendingWraps.isEmpty();
        if (hasPending) {
            // The deadline is posted after all requests; if results that arrived during the loop
            // already emptied the pending list, no timeout is scheduled.
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, delayMs);
        }
    }

    // ========================= Lifecycle =========================

    protected void onHostCreate() {
    }

    protected void onHostPause() {
    }

    protected void onHostResume() {
    }

    protected void onHostDestroy() {
    }

    /**
     * Registered in the constructor; each annotated method forwards one host lifecycle event to
     * its hook.
     */
    private class LifecycleObserverImpl implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            onHostCreate();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            onHostPause();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            onHostResume();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            onHostDestroy();
        }
    }
}
