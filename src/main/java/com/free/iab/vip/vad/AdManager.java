/*
 * Process-wide singleton that owns one ad presenter per placement, along with the shared ad SDK
 * setup. The application calls initialize to read the remote config and set up AdMob. Each screen
 * calls init with its activity, which sets up app-open and IronSource and rebuilds every presenter
 * against that activity; release drops the presenters again. load* methods prepare a placement and
 * recreate a missing presenter, while show* methods mostly use only an existing one and, in their
 * callback forms, answer false when there is none. Load results for the rewarded and
 * unblock-server placements are published as LiveData.
 */
package com.free.iab.vip.vad;

import android.app.Application;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import androidx.annotation.NonNull;

import cloud.zentetro.base.util.Logger;
import cloud.zentetro.common.report.reporter.EventReporter;

import remote.Analytics;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.VadLifeCycleObserver;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.platform.AdPlatform;
import com.free.iab.vip.ad.presenter.AdPresenter;
import com.free.iab.vip.ad.presenter.AdPresenterBinder;
import com.free.iab.vip.ad.presenter.InterstitialAdPresenter;
import com.free.iab.vip.ad.presenter.NativeAdPresenter;
import com.free.iab.vip.ad.presenter.OpenAdPresenter;
import com.free.iab.vip.ad.presenter.RewardedAdPresenter;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;

import admob.AdMobHelper;

/**
 * initialize(Application) loads AdConfig and sets up AdMob. init(activity) builds the presenters,
 * loading the config first if none was loaded yet. While there is still none, the presenters take
 * their slot configs from Analytics instead.
 */
public class AdManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AdManager instance;
    /**
     * Set by initialize; AdMob setup and initAdMobHelper read it, so they rely on initialize
     * having run first.
     */
    private Application application;
    private AppCompatActivity activity;
    /**
     * Remote config from Analytics; while it is null, presenters use Analytics's slot configs and
     * getLimitTimes returns 20.
     */
    private AdConfig config;
    private AdPresenter connectedPresenter;
    private AdPresenter disconnectedPresenter;
    private AdPresenter testConnectionPresenter;
    private AdPresenter fakeAppOpenPresenter;
    private AdPresenter addTimePresenter;
    private AdPresenter tapRefreshPresenter;
    private NativeAdPresenter nativeAdPresenter;
    private AdPresenter bannerAdPresenter;
    private AdPresenter splashAdPresenter;
    private AdPresenter unblockServerPresenter;
    private AdPresenter rewardedPresenter;
    /**
     * Only stored and returned through isAdsEnabled; nothing else in this class reads it.
     */
    private boolean adsEnabled;
    private AdMobHelper admobHelper;
    private VadLifeCycleObserver lifecycleObserver;
    /**
     * Both start at false so observers see a value before any load; they are updated from load
     * callbacks with setValue, which LiveData allows only on the main thread.
     */
    private MutableLiveData<Boolean> unblockServerLoaded;
    private MutableLiveData<Boolean> rewardedLoaded;

    private AdManager() {
        unblockServerLoaded = new MutableLiveData<>(false);
        rewardedLoaded  = new MutableLiveData<>(false);
    }

    private void initAdMob() {
        // Skipped for old or ad-free users and when remote ads are off; a later loadConfig tries
        // again.
        if (!isRemoteAdEnabled() || !isAdAllowed()) return;
        // AdMob is set up once; later calls keep the existing helper and observer.
        if (admobHelper != null) return;

        Logger.log("admob setup");

        // MobileAds and AdMobHelper receive the stored application. The observer is registered on
        // the process lifecycle, so it follows the whole app rather than a single screen.
        MobileAds.initialize(getApplication());
        admobHelper = new AdMobHelper(getApplication());
        lifecycleObserver = new VadLifeCycleObserver(getApplication());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    private void initAppOpen() {
        // Gated on its own Analytics flag, separate from the remote-ad flag that init checks
        // before calling here.
        if (!Analytics.getInstance().isAppOpenAdEnabled()) return;

        AppOpenAdHelper.init(application);
    }

    private void initIronSource() {
        if (!Analytics.getInstance().isIronSourceEnabled()) return;

        // Uses the activity field, so init must assign it first; only the interstitial and
        // rewarded-video units are initialised.
        IronSource.setMetaData("Meta_IS_CacheFlag", "ALL");
        IronSource.shouldTrackNetworkState(activity, true);
        IronSource.init(activity, Analytics.getInstance().getIronSourceAppKey(), IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
    }

    private void createPresenters(AppCompatActivity activity) {
        // Every slot is rebuilt, replacing presenters bound to an earlier activity. Interstitial
        // placements share the interstitial config with flag true, and the three native slots
        // share the native config with false. Unblock-server uses the rewarded config, and the
        // rewarded slot uses an OpenAdPresenter on the rewarded_i config. The cast assumes bind
        // returns a NativeAdPresenter when given one.
        if (config != null) {
            connectedPresenter = AdPresenterBinder.bind(new InterstitialAdPresenter(activity), config.getInterstitialConfig(), true);
            disconnectedPresenter = AdPresenterBinder.bind(new InterstitialAdPresenter(activity), config.getInterstitialConfig(), true);
            nativeAdPresenter = (NativeAdPresenter) AdPresenterBinder.bind(new NativeAdPresenter(activity), config.getNativeConfig(), false);
            unblockServerPresenter = AdPresenterBinder.bind(new RewardedAdPresenter(activity), config.getRewardedConfig(), true);
            bannerAdPresenter = AdPresenterBinder.bind(new NativeAdPresenter(activity), config.getNativeConfig(), false);
            splashAdPresenter = AdPresenterBinder.bind(new NativeAdPresenter(activity), config.getNativeConfig(), false);
            testConnectionPresenter = AdPresenterBinder.bind(new InterstitialAdPresenter(activity), config.getInterstitialConfig(), true);
            fakeAppOpenPresenter = AdPresenterBinder.bind(new InterstitialAdPresenter(activity), config.getInterstitialConfig(), true);
            addTimePresenter = AdPresenterBinder.bind(new InterstitialAdPresenter(activity), config.getInterstitialConfig(), true);
            rewardedPresenter = AdPresenterBinder.bind(new OpenAdPresenter(activity), config.getRewardedIConfig(), true);
            tapRefreshPresenter = AdPresenterBinder.bind(new InterstitialAdPresenter(activity), config.getInterstitialConfig(), true);
        } else {
            connectedPresenter = AdPresenterBinder.bind(new InterstitialAdPresenter(activity), Analytics.getInstance().getInterstitialConfig(), true);
            disconnectedPresenter = AdPresenterBinder.bind(new InterstitialAdPresenter(activity), Analytics.getInstance().getInterstitialConfig(), true);
            nativeAdPresenter = (NativeAdPresenter) AdPresenterBinder.bind(new NativeAdPresenter(activity), Analytics.getInstance().getNativeConfig(), false);
            unblockServerPresenter = AdPresenterBinder.bind(new RewardedAdPresenter(activity), Analytics.getInstance().getRewardedConfig(), true);
            bannerAdPresenter = AdPresenterBinder.bind(new NativeAdPresenter(activity), Analytics.getInstance().getNativeConfig(), false);
            splashAdPresenter = AdPresenterBinder.bind(new NativeAdPresenter(activity), Analytics.getInstance().getNativeConfig(), false);
            testConnectionPresenter = AdPresenterBinder.bind(new InterstitialAdPresenter(activity), Analytics.getInstance().getInterstitialConfig(), true);
            fakeAppOpenPresenter = AdPresenterBinder.bind(new InterstitialAdPresenter(activity), Analytics.getInstance().getInterstitialConfig(), true);
            addTimePresenter = AdPresenterBinder.bind(new InterstitialAdPresenter(activity), Analytics.getInstance().getInterstitialConfig(), true);
            rewardedPresenter = AdPresenterBinder.bind(new OpenAdPresenter(activity), Analytics.getInstance().getRewardedIConfig(), true);
            tapRefreshPresenter = AdPresenterBinder.bind(new InterstitialAdPresenter(activity), Analytics.getInstance().getInterstitialConfig(), true);
        }
    }

    public static AdManager getInstance() {
        // The outer test skips the lock once the instance exists; the inner test stops two threads
        // that both saw null from each building an instance.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    private void loadConfig() {
        // May be null, which sends createPresenters to the Analytics configs; initAdMob runs
        // either way because it depends only on the flags.
        config = Analytics.getInstance().getVadConfig();

        initAdMob();
    }

    public static boolean isAdAllowed() {
        // Old users are refused before the ad-free flag is read, and the check is logged on every
        // call.
        boolean isOldUser  = Analytics.getInstance().isOldUser();
        Logger.log("is old = " + isOldUser);
        if (isOldUser) {
            return false;
        }
        return !Analytics.getInstance().isAdFree();
    }

    /**
     * The given interstitial presenter, or, when release() or a missing init left none, a new one
     * on the Analytics interstitial config.
     */
    private AdPresenter withInterstitial(AdPresenter presenter) {
        if (presenter != null) {
            return presenter;
        }
        return AdPresenterBinder.bind(new InterstitialAdPresenter(getActivity()), Analytics.getInstance().getInterstitialConfig(), true);
    }

    public static boolean isRemoteAdEnabled() {
        return Analytics.getInstance().isRemoteAdEnabled();
    }

    private void loadConnectedAd() {
        // Returns without loading when remote ads are off or no activity is held, as after
        // release; only the missing-activity case reports event 1001.
        if (!isRemoteAdEnabled()) return;
        if (getActivity() == null) {
            EventReporter.report(1001);
            return;
        }
        // Stored back so the presenter created here is reused by later loads and by
        // showConnectedAd.
        connectedPresenter = withInterstitial(connectedPresenter);
        connectedPresenter.loadAll(null);
    }

    public void loadNativeAd(AdPlatform.AdLoadListener adLoadListener) {
        if (!isRemoteAdEnabled()) return;
        if (getActivity() == null) {return;}

        // The fallback binds Analytics's native config, not the one in AdConfig, and the result is
        // also what getNativePresenter returns.
        if (nativeAdPresenter == null) {
            nativeAdPresenter = (NativeAdPresenter) AdPresenterBinder.bind(new NativeAdPresenter(getActivity()), Analytics.getInstance().getNativeConfig(), false);
        }
        nativeAdPresenter.loadAll(adLoadListener);
    }

    public void loadRewardedAd(AdPlatform.AdLoadListener adLoadListener) {
        if (!isRemoteAdEnabled()) return;
        if (getActivity() == null) {return;}
        if (rewardedPresenter == null) {
            rewardedPresenter = AdPresenterBinder.bind(new OpenAdPresenter(getActivity()), Analytics.getInstance().getRewardedIConfig(), true);
        }
        // Wraps the caller's listener so rewardedLoaded holds the latest load result before it is
        // forwarded; a null caller listener still updates the LiveData.
        rewardedPresenter.loadAll(new AdPlatform.AdLoadListener() {
            @Override
            public void onLoaded(AdUnit adUnit, boolean z) {
                rewardedLoaded.setValue(z);
                if (adLoadListener != null) {
                    adLoadListener.onLoaded(adUnit, z);
                }
            }
        });
    }

    public void loadTestConnectionAd() {
        if (!isRemoteAdEnabled()) return;
        if (getActivity() == null) {return;}
        testConnectionPresenter = withInterstitial(testConnectionPresenter);
        testConnectionPresenter.loadAll(null);
    }

    public void loadUnblockServerAd(AdPlatform.AdLoadListener adLoadListener) {
        if (!isRemoteAdEnabled()) return;
        if (getActivity() == null) {
            EventReporter.report(1001);
            return;
        }

        // Same pattern as loadRewardedAd: a missing presenter is rebuilt on Analytics's rewarded
        // config, and each result reaches unblockServerLoaded before the caller's listener.
        if (unblockServerPresenter == null) {
            unblockServerPresenter = AdPresenterBinder.bind(new RewardedAdPresenter(getActivity()), Analytics.getInstance().getRewardedConfig(), true);
        }
        unblockServerPresenter.loadAll(new AdPlatform.AdLoadListener() {
            @Override
            public void onLoaded(AdUnit adUnit, boolean z) {
                unblockServerLoaded.setValue(z);
                if (adLoadListener != null) {
                    adLoadListener.onLoaded(adUnit, z);
                }
            }
        });
    }

    public void setAdsEnabled(boolean z) {
        adsEnabled = z;
    }

    private void placeholder() {}

    public void init(@NonNull AppCompatActivity appCompatActivity) {
        // Stored first because initIronSource and the load methods read the field, not the
        // parameter.
        activity = appCompatActivity;
        // a config fetched after the application started is taken up by the next screen
        if (config == null) {
            loadConfig();
        }
        if (Analytics.getInstance() == null) {
            EventReporter.report(1);
        }
        // With remote ads off, the presenters are left as they were, which is null on first use or
        // after release, so show* calls then do nothing or report false.
        if (isRemoteAdEnabled()) {
            initAppOpen();
            placeholder();
            initIronSource();
            createPresenters(appCompatActivity);
        }
    }

    public boolean isAppOpenAdAvailable() {
        // False until initAdMob has built the helper, which requires remote ads to be on and ads
        // to be allowed.
        AdMobHelper helper = admobHelper;
        if (helper != null) {
            return helper.isAdAvailable();
        }
        return false;
    }

    public void showAddTimeAd() {
        AdPresenter adPresenter = addTimePresenter;
        if (adPresenter != null) {
            // A missing presenter makes this a silent no-op; the string names the placement for
            // the presenter.
            adPresenter.loadAd(null, "add_time");
        }
    }

    /**
     * The callback always gets an answer: false at once when there is no presenter, otherwise the
     * callback and i go to loadAdDelayed.
     */
    public void showAddTimeAdWithCallback(AdCallback adCallback, int i) {
        AdPresenter adPresenter = addTimePresenter;
        if (adPresenter != null) {
            adPresenter.loadAdDelayed(adCallback, i, "add_time");
        } else {
            notifyCallback(adCallback, false);
        }
    }

    /**
     * Null-safe, so callers may pass no callback.
     */
    protected final void notifyCallback(AdCallback adCallback, boolean z) {
        if (adCallback != null) {
            adCallback.onResult(z);
        }
    }

    public void showConnectedAd() {
        AdPresenter adPresenter = connectedPresenter;
        if (adPresenter != null) {
            adPresenter.loadAd(null, "connected");
        }
    }

    public void showConnectedAdWithCallback(AdCallback adCallback, int i) {
        AdPresenter adPresenter = connectedPresenter;
        if (adPresenter != null) {
            adPresenter.loadAdDelayed(adCallback, i, "connected");
        } else {
            notifyCallback(adCallback, false);
        }
    }

    public void showDisconnectedAd() {
        AdPresenter adPresenter = disconnectedPresenter;
        if (adPresenter != null) {
            adPresenter.loadAd(null, "disconnected");
        }
    }

    public void showDisconnectedAdWithCallback(AdCallback adCallback, int i) {
        AdPresenter adPresenter = disconnectedPresenter;
        if (adPresenter != null) {
            adPresenter.loadAdDelayed(adCallback, i, "disconnected");
        } else {
            notifyCallback(adCallback, false);
        }
    }

    public void showFakeAppOpenAd() {
        AdPresenter adPresenter = fakeAppOpenPresenter;
        if (adPresenter != null) {
            adPresenter.loadAd(null, "fake_app_open");
        }
    }    public void showFakeAppOpenAdWithCallback(AdCallback adCallback, int i) {
        // Same contract as the other callback forms: false at once when there is no presenter.
        AdPresenter adPresenter = fakeAppOpenPresenter;
        if (adPresenter != null) {
            adPresenter.loadAdDelayed(adCallback, i, "fake_app_open");
        } else {
            notifyCallback(adCallback, false);
        }
    }
    public void resetAdSession() {
        // Touches Analytics's ad session only when remote ads are on.
        if (isRemoteAdEnabled()) {
            Analytics.getInstance().resetAdSession();
        }
    }

    /**
     * Placement rewarded_i matches the rewarded_i config that the rewarded presenter is bound to.
     */
    public void showRewardedAdWithCallback(AdCallback adCallback, int i) {
        AdPresenter adPresenter = rewardedPresenter;
        if (adPresenter != null) {
            adPresenter.loadAdDelayed(adCallback, i, "rewarded_i");
        } else {
            notifyCallback(adCallback, false);
        }
    }

    public void showTapRefreshAd(AppCompatActivity appCompatActivity) {
        // Unlike the other show methods, this builds a missing presenter on the spot from the
        // given activity and Analytics's interstitial config, without checking the remote-ad flag.
        if (tapRefreshPresenter == null) {
            tapRefreshPresenter = AdPresenterBinder.bind(new InterstitialAdPresenter(appCompatActivity), Analytics.getInstance().getInterstitialConfig(), true);
        }
        tapRefreshPresenter.loadAd(null, "tap_refresh");
    }

    public void showTestConnectionAd() {
        AdPresenter adPresenter = testConnectionPresenter;
        if (adPresenter != null) {
            adPresenter.loadAd(null, "test_connection");
        }
    }    public void showTestConnectionAdWithCallback(AdCallback adCallback, int i) {
        AdPresenter adPresenter = testConnectionPresenter;
        if (adPresenter != null) {
            adPresenter.loadAdDelayed(adCallback, i, "test_connection");
        } else {
            notifyCallback(adCallback, false);
        }
    }

    public void showUnblockServerAd(AdCallback adCallback) {
        // Passes the callback to loadAd, whereas the other plain show methods pass null.
        AdPresenter adPresenter = unblockServerPresenter;
        if (adPresenter != null) {
            adPresenter.loadAd(adCallback, "unblock_server");
        } else {
            notifyCallback(adCallback, false);
        }
    }

    public void showUnblockServerAdWithCallback(AdCallback adCallback, int i) {
        AdPresenter adPresenter = unblockServerPresenter;
        if (adPresenter != null) {
            adPresenter.loadAdDelayed(adCallback, i, "unblock_server");
        } else {
            notifyCallback(adCallback, false);
        }
    }

    public app.ads.config.AdConfig getOpenAppAdConfig() {
        // Reads the config from Analytics on each call rather than using the cached field, so a
        // config that arrived after init is used here. It falls back to Analytics's open-app
        // config when there is no config or the config has no open-app entry.
        AdConfig config = Analytics.getInstance().getVadConfig();
        if (config != null) {
            app.ads.config.AdConfig openAppConfig = config.getOpenAppConfig();
            if (openAppConfig != null) {
                return openAppConfig;
            }
        }
        return Analytics.getInstance().getOpenAppConfig();
    }

    public AdMobHelper getAdMobHelper() {
        return admobHelper;
    }

    public Application getApplication() {
        return application;
    }

    public int getLimitTimes() {
        // 20 with no config, matching AdConfig's constructor default.
        AdConfig config = this.config;
        if (config != null) {
            return config.getLimitTimes();
        }
        return 20;
    }

    public NativeAdPresenter getNativePresenter() {
        return nativeAdPresenter;
    }

    public AdPresenter getSplashPresenter() {
        return splashAdPresenter;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public AdPresenter getBannerPresenter() {
        return bannerAdPresenter;
    }

    public LiveData<Boolean> getRewardedLoaded() {return rewardedLoaded;}

    public LiveData<Boolean> getUnblockServerLoaded() {
        return unblockServerLoaded;
    }

    public void initialize(@NonNull Application application2) {
        application = application2;
        // From API 28, where Application.getProcessName exists, the config is loaded only in the
        // process named after the package, so the app's other processes skip ad setup; older
        // versions cannot tell processes apart and always load.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (getApplication().getPackageName().equals(processName)) {
                loadConfig();
            }
            return;
        }
        loadConfig();
    }

    /**
     * Drops the presenters bound to the activity that init was given, and the activity itself.
     */
    public void release() {
        // config, the AdMob helper, application and both LiveData objects are kept, so a later
        // init rebuilds presenters without reloading a config already present; until then the load
        // methods return early because no activity is held.
        connectedPresenter = null;
        disconnectedPresenter = null;
        testConnectionPresenter = null;
        fakeAppOpenPresenter = null;
        addTimePresenter = null;
        tapRefreshPresenter = null;
        nativeAdPresenter = null;
        bannerAdPresenter = null;
        splashAdPresenter = null;
        unblockServerPresenter = null;
        rewardedPresenter = null;
        activity = null;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public boolean  isUnblockServerReady() {
        AdPresenter adPresenter = unblockServerPresenter;
        if (adPresenter != null) {
            // False while there is no presenter, for example after release; otherwise the
            // presenter's own loaded state.
            return adPresenter.hasLoadedAd();
        }
        return false;
    }

    public boolean isRewardedReady() {
        AdPresenter adPresenter = rewardedPresenter;
        if (adPresenter != null) {
            return adPresenter.hasLoadedAd();
        }
        return false;
    }

    public void loadAddTimeAd() {
        if (isRemoteAdEnabled()) {
            if (getActivity() == null) {return;}
            addTimePresenter = withInterstitial(addTimePresenter);
            // Stored back, like the other interstitial loads, so showAddTimeAd finds the
            // presenter.
            addTimePresenter.loadAll(null);
        }
    }

    public void initAdMobHelper() {
        // Does nothing until initAdMob has built the helper; the ad is loaded with the application
        // context and no listener.
        if (admobHelper != null) {
            admobHelper.loadAd(application.getApplicationContext(), null);
        }
    }

    public void loadDisconnectedAd() {
        if (isRemoteAdEnabled()) {
            if (getActivity() == null) {return;}
            disconnectedPresenter = withInterstitial(disconnectedPresenter);
            disconnectedPresenter.loadAll(null);
        }
    }

    public void loadFakeAppOpenAd() {
        if (isRemoteAdEnabled()) {
            if (getActivity() == null) {return;}
            fakeAppOpenPresenter = withInterstitial(fakeAppOpenPresenter);
            fakeAppOpenPresenter.loadAll(null);
        }
    }

    public void preloadConnectedAd() {
        // Public entry to the private connected-ad load, with the same remote-ad and activity
        // checks.
        loadConnectedAd();
    }
}
