/*
 * Implements the AdHost and VipHost callbacks, supplying ad, subscription and billing settings.
 * Each ad getter builds a new AdConfig on every call from single-unit AdUnits made by
 * createAdUnits, and adds extra units only when isTestAdsEnabled is true. getVadConfig returns
 * either those local configs or the cloud info. The billing getters chain BillingStore, the
 * database and server functions into local and network sources, which getBillingDataSource joins
 * with the billing lifecycle. Subscription checks read the current core service state.
 */
package app.vip;

import android.app.Application;
import android.text.TextUtils;

import annotation.NonNull;

import cloud.zentetro.base.util.AppUtils;
import cloud.zentetro.base.util.ConnectionUtil;
import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.compat.selector.VPNServerSelectorActivityV5;

import com.mideza.helper.AlkaaHelper;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.bean.AdUnits;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.BillingConfig;
import com.free.iab.vip.billing.BillingStore;
import com.free.iab.vip.billing.data.BillingDataSource;
import com.free.iab.vip.billing.data.disk.BillingDatabase;
import com.free.iab.vip.billing.data.disk.BillingLocalSource;
import com.free.iab.vip.billing.data.network.BillingNetworkSource;
import com.free.iab.vip.billing.data.network.firebase.FirebaseFunctionsFactory;
import com.free.iab.vip.billing.data.network.firebase.ServerFunctions;
import com.free.iab.vip.billing.data.network.firebase.ServerFunctionsImpl;
import com.free.iab.vip.ui.SubscriptionItem;
import com.free.iab.vip.vad.VadConfig;
import com.obsalor.tahiti.CoreServiceManager;
import com.obsalor.tahiti.bean.CoreServiceState;

import features.FeatureFlags;
import vpnstate.VpnStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cloudinfo.CloudInfoManager;

import sessionstate.SessionState;

import analytics.Analytics;

import adconfig.AdConfig;

import adhost.AdHost;
import viphost.VipHost;

public class VipAdConfigProvider implements AdHost, VipHost {

    private Application application;
    /**
     * One store is created per provider, and the same instance is passed to both
     * getBillingLocalSource and getNetworkSource.
     */
    private final BillingStore billingRepo;

    public VipAdConfigProvider(@NonNull Application application) {
        this.application = application;
        this.billingRepo = new BillingStore();
    }

    /**
     * Wraps exactly one unit in a new AdUnits list. appUnit becomes the unit's needProxy flag, and
     * weight and enable are copied as given.
     */
    private AdUnits createAdUnits(boolean enable, int weight, String unitId, String name, boolean appUnit) {
        List<AdUnit> units = new ArrayList<>();
        AdUnit unit = new AdUnit();
        unit.setUnitId(unitId);
        unit.setWeight(weight);
        unit.setEnable(enable);
        unit.setNeedProxy(appUnit);
        units.add(unit);

        AdUnits adUnits = new AdUnits();
        adUnits.setAdUnits(units);
        return adUnits;
    }

    /**
     * These three SKUs match the first three entries of getSubscriptionItems.
     */
    private List<String> getSubscriptionSkus() {
        List<String> subs = new ArrayList<>();
        subs.add("subs_month");
        subs.add("subs_year");
        subs.add("subs_month_try7");
        return subs;
    }

    private List<SubscriptionItem> getSubscriptionItems() {
        List<SubscriptionItem> items = new ArrayList<>();

        SubscriptionItem item = new SubscriptionItem();
        item.sku = "subs_month";
        item.title = "1 Month";
        item.price = "USD 9.99";
        item.planName = "VIP Monthly";
        items.add(item);

        item = new SubscriptionItem();
        item.sku = "subs_year";
        item.title = "1 Year";
        item.price = "USD 27.99";
        item.secondaryPrice = "USD 2.34/M";
        // Twelve monthly plans cost 12 × 9.99 = 119.88, and 1 − 27.99 / 119.88 ≈ 0.767, shown here
        // as "Save 76%".
        item.discount = "Save 76%";
        item.planName = "VIP Yearly";
        items.add(item);

        item = new SubscriptionItem();
        item.sku = "subs_month_try7";
        item.title = "Try VIP Free";
        item.planName = "VIP Monthly";
        item.trialText = "7-Day Free trail, then";
        item.price = "USD 9.99";
        items.add(item);

        item = new SubscriptionItem();
        // The fourth item sets baseSku to subs_month and type to 1, fields the other items leave
        // unset; its 6.99 price is shown against the 9.99 monthly price.
        item.sku = "subs_month_try7_699";
        item.title = "Start Free 7-day Trial Now";
        item.planName = "VIP Monthly";
        item.price = "USD 6.99/M";
        item.secondaryPrice = "USD 9.99/M";
        item.baseSku = "subs_month";
        item.type = 1;
        items.add(item);

        return items;
    }

    private boolean isSubscribed() {
        // getValue gives the latest state, or null before any state was set. Null counts as not
        // subscribed; otherwise the result is whether the VPN state counts as connected.
        CoreServiceState state = CoreServiceManager.getInstance(application).getStateLiveData().getValue();
        if (state != null) {
            return VpnStateUtil.isConnected(state.getVpnState());
        }
        return false;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public boolean isRestoreEnabled() {

        return false;

    }

    @Override
    public void setAutoRestore(boolean autoRestore) {
    }

    @Override
    public boolean hasApiKey() {
        // getApiKey returns a fixed non-empty string, so this returns true.
        return !TextUtils.isEmpty(getApiKey());
    }

    @Override
    public String getApiKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public boolean isSandbox() {
        return false;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public String getBuyCheckPath() {
        return "buy/check";
    }

    @Override
    public boolean isOffline() {
        // Always the negation of isOnline, which asks ConnectionUtil.
        return !isOnline();
    }

    @Override
    public VadConfig getVadConfig() {
        // isTestAdsEnabled returns false here, so callers get the cloud info from
        // CloudInfoManager. The local branch would assemble every ad config plus both subscription
        // lists.
        if (isTestAdsEnabled()) {
            VadConfig config = new VadConfig();
            config.setConnectedAdConfig(getConnectedAdConfig());
            config.setCommonNativeConfig(getCommonNativeConfig());
            config.setUnblockServerAdConfig(getUnblockServerAdConfig());
            config.setAppOpenAdConfig(getAppOpenAdConfig());
            config.setRewardedAdConfig(getRewardedAdConfig());
            config.setSubscriptionSkus(getSubscriptionSkus());
            config.setSubscriptionItems(getSubscriptionItems());
            config.setBannerAdConfig(getBannerAdConfig());
            return config;

        } else {
            return CloudInfoManager.getInstance(application.getApplicationContext()).getCloudInfo();

        }
    }

    @Override
    public ServerFunctions getServerFunctions() {
        // A static BillingConfig flag picks the Firebase-backed or the other server functions, and
        // the chosen create method runs on every call.
        if (BillingConfig.useFirebase) {
            return FirebaseFunctionsFactory.create();
        } else {
            return ServerFunctionsImpl.create();
        }
    }

    @Override
    public void logEvent(String event, Map<String, Object> params) {
        Analytics.logEvent(event, params);
    }

    @Override
    public void setUserId(String userId) {

    }

    @Override
    public AdConfig getRewardedAdConfig() {
        AdConfig config = new AdConfig();
        config.setName("rewarded_i");
        // Frequencies differ per placement (rewarded 5, native 2, app open 4, connected 1, unblock
        // 3, banner 6) and are passed to AdConfig unchanged.
        config.setFrequency(5);
        // The main rewarded unit is created disabled. nextId is called once for each unit to fill
        // the name argument.
        config.addAdUnits(createAdUnits(false, 1, "YOUR_REWARDED_AD_UNIT_ID", config.nextId(), true));
        if (isTestAdsEnabled()) {
            config.addAdUnits(createAdUnits(true, 2, "ca-app-pub-3940256099942544/5354046379", config.nextId(), false));
        }
        return config;
    }

    @Override
    public AdConfig getCommonNativeConfig() {
        AdConfig config = new AdConfig();
        config.setName("common_native");
        config.setFrequency(2);
        config.addAdUnits(createAdUnits(true, 1, "YOUR_COMMON_NATIVE_AD_UNIT_ID", config.nextId(), true));
        if (isTestAdsEnabled()) {
            config.addAdUnits(createAdUnits(true, 1, "ca-app-pub-3940256099942544/2247696110", config.nextId(), false));
        }
        return config;
    }

    @Override
    public BillingClientLifecycle getBillingLifecycle() {
        return BillingClientLifecycle.getInstance(application);
    }

    @Override
    public boolean hasPurchase() {
        return SessionState.getInstance().isPurchased();
    }

    @Override
    public BillingDatabase getBillingDatabase() {
        return BillingDatabase.getInstance(application);
    }

    @Override
    public BillingLocalSource getBillingLocalSource() {
        // Each call asks BillingDatabase.getInstance for the database and passes it along with the
        // shared billingRepo.
        return BillingLocalSource.getInstance(billingRepo, getBillingDatabase());
    }

    @Override
    public BillingNetworkSource getNetworkSource() {
        return BillingNetworkSource.getInstance(billingRepo, getServerFunctions());
    }

    @Override
    public boolean isOnline() {
        return ConnectionUtil.isNetworkAvailable();
    }

    @Override
    public void refreshServerSelector() {
        // Starts the server selector screen from the global application context with a refresh
        // action string.
        VPNServerSelectorActivityV5.startFromContext(CommonApplication.getContext(), ":action_refresh_s");
    }

    @Override
    public BillingDataSource getBillingDataSource() {
        // Builds the combined source from the local source, the network source and the billing
        // lifecycle, each fetched through its own getter at call time.
        return BillingDataSource.getInstance(getBillingLocalSource(), getNetworkSource(), getBillingLifecycle());
    }

    @Override
    public AdConfig getAppOpenAdConfig() {
        AdConfig config = new AdConfig();
        config.setName("app_open");
        config.setFrequency(4);
        // App open keeps two lists: a regular unit with weight 10, and a default unit with weight
        // 1 marked needProxy. In test mode the same test ID is added to both lists.
        config.addAdUnits(createAdUnits(true, 10, "YOUR_APP_OPEN_AD_UNIT_ID", config.nextId(), false));
        config.addDefaultUnits(createAdUnits(true, 1, "YOUR_APP_OPEN_DEFAULT_AD_UNIT_ID", config.nextId(), true));
        if (isTestAdsEnabled()) {
            config.addAdUnits(createAdUnits(true, 2, "ca-app-pub-3940256099942544/3419835294", config.nextId(), false));
            config.addDefaultUnits(createAdUnits(true, 1, "ca-app-pub-3940256099942544/3419835294", config.nextId(), true));

        }
        return config;
    }

    @Override
    public boolean isFirstRun() {
        return AppUtils.isFirstLaunch(application);
    }

    @Override
    public boolean isSubscribedState() {
        return isSubscribed();
    }

    @Override
    public AdConfig getConnectedAdConfig() {
        AdConfig config = new AdConfig();
        config.setName("connected");
        config.setFrequency(1);
        config.addAdUnits(createAdUnits(true, 10, "YOUR_CONNECTED_AD_UNIT_ID", config.nextId(), false));
        config.addDefaultUnits(createAdUnits(true, 3, "YOUR_CONNECTED_DEFAULT_AD_UNIT_ID", config.nextId(), true));
        // The interstitial list gets a unit whose ID is the literal "DefaultInterstitial"; test
        // mode adds a second one with weight 1.
        config.addInterstitialUnits(createAdUnits(true, 10, "DefaultInterstitial", config.nextId(), false));
        if (isTestAdsEnabled()) {
            config.addInterstitialUnits(createAdUnits(true, 1, "DefaultInterstitial", config.nextId(), false));
            config.addAdUnits(createAdUnits(true, 2, "ca-app-pub-3940256099942544/1033173712", config.nextId(), false));
        }
        return config;
    }

    @Override
    public AdConfig getUnblockServerAdConfig() {
        AdConfig config = new AdConfig();
        config.setName("unblock_server");
        config.setFrequency(3);
        config.addAdUnits(createAdUnits(true, 10, "YOUR_UNBLOCK_SERVER_AD_UNIT_ID", config.nextId(), false));
        config.addDefaultUnits(createAdUnits(true, 2, "YOUR_UNBLOCK_SERVER_DEFAULT_AD_UNIT_ID", config.nextId(), true));
        // Follows the same pattern as the connected config, with "DefaultRewardedVideo" as the
        // interstitial unit ID.
        config.addInterstitialUnits(createAdUnits(true, 10, "DefaultRewardedVideo", config.nextId(), false));
        if (isTestAdsEnabled()) {
            config.addInterstitialUnits(createAdUnits(true, 2, "DefaultRewardedVideo", config.nextId(), false));
            config.addAdUnits(createAdUnits(true, 1, "ca-app-pub-3940256099942544/5224354917", config.nextId(), false));
        }
        return config;
    }

    @Override
    public AdConfig getBannerAdConfig() {
        AdConfig config = new AdConfig();
        config.setName("banner");
        config.setFrequency(6);
        config.addAdUnits(createAdUnits(true, 1, "YOUR_BANNER_AD_UNIT_ID", config.nextId(), true));
        if (isTestAdsEnabled()) {
            config.addAdUnits(createAdUnits(true, 2, "ca-app-pub-3940256099942544/6300978111", config.nextId(), false));
        }
        return config;
    }

    /**
     * Fixed at false, so every ad getter returns only the units added outside its test block, and
     * getVadConfig takes the cloud branch.
     */
    public boolean isTestAdsEnabled() {
        return false;
    }

    @Override
    public boolean isFeatureEnabled() {
        return FeatureFlags.isEnabled();
    }

    @Override
    public boolean onSubscriptionCheck() {
        // When the check passes, AlkaaHelper.init runs on every such call before true is returned;
        // otherwise nothing is initialised.
        if (isSubscribed()) {
            AlkaaHelper.init();
            return true;
        }
        return false;
    }

    @Override
    public void onAppStart() {
    }
}
