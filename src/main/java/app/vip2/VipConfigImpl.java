/*
 * Supplies the subscription and ad module with its host settings: the application, billing
 * repositories wired from singletons, consent and VIP flags, and per-placement ad configurations.
 * isTestAds returns false, so getVadConfig takes its config from CloudInfoManager and every ad
 * getter keeps its default unit weights. The test branches instead build a local config from the
 * same getters plus a fixed plan list. Connection status comes from the current value of
 * CoreServiceStateManager's LiveData. getBillingRepository chains getPurchaseRepository,
 * getNetworkRepository and getBillingLifecycle, and one AppExecutors instance is shared between
 * the first two.
 */
package app.vip2;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ads.config.AdConfig;
import app.analytics.EventLogger;
import app.cloud.CloudInfoManager;
import app.consent.ConsentManager;
import app.host.AppHost;
import prefs.AppPreferences;
import app.service.ConnectionStateChecker;
import app.vipsdk.VipHost;

import cloud.zentetro.base.util.DeviceInfo;
import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.compat.selector.VPNServerSelectorActivityV5;

import com.mideza.helper.AdLoadingHelper;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.bean.AdUnits;
import com.free.iab.vip.billing.AppExecutors;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.BillingConfig;
import com.free.iab.vip.billing.data.SubscriptionRepository;
import com.free.iab.vip.billing.data.disk.DiskStore;
import com.free.iab.vip.billing.data.disk.SubscriptionDiskStore;
import com.free.iab.vip.billing.data.network.SubscriptionApi;
import com.free.iab.vip.billing.data.network.firebase.MockServerFunctions;
import com.free.iab.vip.billing.data.network.firebase.ServerFunctions;
import com.free.iab.vip.billing.data.network.firebase.ServerFunctionsImpl;
import com.free.iab.vip.ui.VipPlan;
import com.obsalor.tahiti.CoreServiceStateManager;
import com.obsalor.tahiti.bean.CoreServiceState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VipConfigImpl implements VipHost, AppHost {

    private Application application;

    /**
     * One AppExecutors is created per instance and handed to both the disk store and the network
     * API, so both run on the same executors.
     */
    private final AppExecutors billingHelper = new AppExecutors();

    public VipConfigImpl(@NonNull Application application){
        this.application = application;
    }

    /**
     * Builds an AdUnits holding exactly one unit, with the given id, weight and enabled flag; its
     * needProxy flag is taken from fb.
     */
    private AdUnits buildAdUnits(boolean enable, int weight, String adUnit, String adName, boolean fb){
        List<AdUnit> adUnits = new ArrayList<>();
        AdUnit adUnit1 = new AdUnit();
        adUnit1.setUnitId(adUnit);
        adUnit1.setWeight(weight);
        adUnit1.setEnable(enable);
        adUnit1.setNeedProxy(fb);
        adUnits.add(adUnit1);
        AdUnits units = new AdUnits();
        units.setAdUnits(adUnits);
        return units;
    }

    /**
     * These three SKUs are the ones the local test config shows as subscriptions. buildProducts
     * also defines a fourth plan, "subs_month_try7_699", which is not in this list.
     */
    private List<String> subscriptionSkus(){
        List<String> subSkus = new ArrayList<>();
        subSkus.add("subs_month");
        subSkus.add("subs_year");
        subSkus.add("subs_month_try7");
        return subSkus;
    }

    /**
     * Builds the plan list for the local test config. Only the fourth plan sets baseSku (to
     * "subs_month") and type (to 1); the other three leave both fields at their defaults.
     */
    private List<VipPlan> buildProducts(){
        List<VipPlan> products = new ArrayList<>();
        VipPlan vipPlan = new VipPlan();
        vipPlan.sku = "subs_month";
        vipPlan.title = "1 Month";
        vipPlan.price = "USD 9.99";
        vipPlan.planName = "VIP Monthly";
        products.add(vipPlan);

        VipPlan vipPlan2 = new VipPlan();
        vipPlan2.sku = "subs_year";
        vipPlan2.title = "1 Year";
        vipPlan2.price = "USD 27.99";
        vipPlan2.subPrice = "USD 2.34/M";
        vipPlan2.badge = "Save 76%";
        vipPlan2.planName = "VIP Yearly";
        products.add(vipPlan2);

        VipPlan vipPlan3 = new VipPlan();
        vipPlan3.sku = "subs_month_try7";
        vipPlan3.title = "Try VIP Free";
        vipPlan3.planName = "VIP Monthly";
        vipPlan3.trialText = "7-Day Free trail, then";
        vipPlan3.price = "USD 9.99";
        products.add(vipPlan3);

        VipPlan vipPlan4 = new VipPlan();
        vipPlan4.sku = "subs_month_try7_699";
        vipPlan4.title = "Start Free 7-day Trial Now";
        vipPlan4.planName = "VIP Monthly";
        vipPlan4.price = "USD 6.99/M";
        vipPlan4.subPrice = "USD 9.99/M";
        vipPlan4.baseSku = "subs_month";
        vipPlan4.type = 1;
        products.add(vipPlan4);
        return products;
    }

    /**
     * Reports whether the core service's current state counts as connected according to
     * ConnectionStateChecker, without consulting any subscription data. A null value, meaning no
     * state has been posted yet, gives false.
     */
    private boolean hasActiveSubscription(){
        CoreServiceState value = CoreServiceStateManager.getInstance(application)
                .getStateLiveData()
                .getValue();
        boolean ret = false;
        if (value != null){
           ret = ConnectionStateChecker.isConnected(value.getState());
        }
        return ret;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public com.free.iab.vip.vad.AdConfig getVadConfig() {
        // Only this test branch builds the config locally from the getters in this class;
        // otherwise the config is whatever CloudInfoManager.getInfo returns.
        if (isTestAds()){
            com.free.iab.vip.vad.AdConfig adConfig = new com.free.iab.vip.vad.AdConfig();
            adConfig.setInterstitialConfig(getConnectedAds());
            adConfig.setNativeConfig(getNativeAds());
            adConfig.setRewardedConfig(getUnblockServerAds());
            adConfig.setOpenAppConfig(getAppOpenAds());
            adConfig.setRewardedIConfig(getRewardedAds());
            adConfig.setShowSubIds(subscriptionSkus());
            adConfig.setSubscriptions(buildProducts());
            adConfig.setBannerConfig(getBannerAds());
            return adConfig;
        }else {
            return CloudInfoManager.getInstance(application.getApplicationContext()).getInfo();
        }

    }

    @Override
    public ServerFunctions getFirebaseService() {
        // BillingConfig.useMockServer is read on each call to choose between the mock and the real
        // server functions.
        if (BillingConfig.useMockServer) {
            return MockServerFunctions.getInstance();
        }else {
            return ServerFunctionsImpl.getInstance();
        }
    }

    @Override
    public boolean isNetworkReady() {
        // The network counts as ready exactly when DeviceInfo does not flag the device's region as
        // restricted.
        return  !DeviceInfo.isRestrictedRegion(application);
    }

    @Override
    public void logEvent(String name, Map<String, Object> params) {
        EventLogger.logEvent(name, params);
    }

    @Override
    public boolean isVipActive() {
        return AppPreferences.getInstance().isVip();
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isBetaUser() {
        return false;
    }

    @Override
    public String getCheckPath() {
       return "buy/check";
    }

    @Override
    public boolean isAdEnabled() {
        return false;
    }

    @Override
    public void setAdsEnabled(boolean enable) {

    }

    @Override
    public String getConfigKey() {
        // hasConfigKey depends on this value: an empty or null result would make hasConfigKey
        // return false.
        return "YOUR_APP_KEY";
    }

    @Override
    public DiskStore getPurchaseDisk() {
        return DiskStore.getInstance(application);
    }

    @Override
    public SubscriptionDiskStore getPurchaseRepository() {
        // Built on each call from the shared executors and the DiskStore singleton.
        // getBillingRepository calls this method, so both stores use the same executors.
        return SubscriptionDiskStore.getInstance(billingHelper, getPurchaseDisk());
    }

    @Override
    public BillingClientLifecycle getBillingLifecycle() {
        return BillingClientLifecycle.getInstance(application);
    }

    @Override
    public SubscriptionApi getNetworkRepository() {
        return SubscriptionApi.getInstance(billingHelper, getFirebaseService());
    }

    @Override
    public void onSessionId(String sessionId) {

    }

    @Override
    public SubscriptionRepository getBillingRepository() {
        return SubscriptionRepository.getInstance(getPurchaseRepository(),
                getNetworkRepository(),
                getBillingLifecycle());
    }

    @Override
    public boolean isTestMode() {
        // Test mode follows the logging feature flag, and isDebugDisabled returns its negation.
        return cloud.zentetro.base.util.FeatureFlags.isLoggingEnabled();
    }

    @Override
    public boolean isDebugDisabled() {
        return !isTestMode();
    }

    @Override
    public boolean isConsentGranted() {
        return ConsentManager.isGranted();
    }

    @Override
    public AdConfig getAppOpenAds() {
        // Each ad getter sets a name and a numeric type, then fills its slots with single-unit
        // AdUnits. Here the primary slot gets weight 10 with needProxy false, and the secondary
        // slot gets weight 1 with needProxy true. In the test branch, the primary weight drops to
        // 2.
        AdConfig adConfig = new AdConfig();
        adConfig.setName("app_open");
        adConfig.setType(4);
        adConfig.setAdmobPrimary(buildAdUnits(true, 10, "T6SH22n", adConfig.getName(), false));
        adConfig.setAdmobSecondary(buildAdUnits(true, 1, "T6SH22n", adConfig.getName(), true));
        if (isTestAds()) {
            adConfig.setAdmobPrimary(buildAdUnits(true, 2, "T6SH22n", adConfig.getName(), false));
            adConfig.setAdmobSecondary(buildAdUnits(true, 1, "T6SH22n", adConfig.getName(), true));
        }
        return adConfig;
    }

    @Override
    public AdConfig getConnectedAds() {
        AdConfig adConfig = new AdConfig();
        adConfig.setName("connected");
        adConfig.setType(1);
        adConfig.setAdmobPrimary(buildAdUnits(true, 10, "T6SH22n", adConfig.getName(), false));
        adConfig.setAdmobSecondary(buildAdUnits(true, 3, "T6SH22n", adConfig.getName(), true));
        // The connected placement also fills the irs slot. The test branch lowers the irs weight
        // from 10 to 1 and the primary weight from 10 to 2, and leaves the secondary weight at 3.
        adConfig.setIrs(buildAdUnits(true, 10, "DefaultInterstitial", adConfig.getName(), false));
        if (isTestAds()) {
            adConfig.setIrs(buildAdUnits(true, 1, "DefaultInterstitial", adConfig.getName(), false));
            adConfig.setAdmobPrimary(buildAdUnits(true, 2, "T6SH22n", adConfig.getName(), false));
        }
        return adConfig;
    }

    @Override
    public AdConfig getUnblockServerAds() {
        AdConfig adConfig = new AdConfig();
        adConfig.setName("unblock_server");
        adConfig.setType(3);
        adConfig.setAdmobPrimary(buildAdUnits(true, 10, "T6SH22n", adConfig.getName(), false));
        adConfig.setAdmobSecondary(buildAdUnits(true, 2, "T6SH22n", adConfig.getName(), true));
        // In the test branch, the unblock-server placement sets the irs weight to 2 and the
        // primary weight to 1.
        adConfig.setIrs(buildAdUnits(true, 10, "DefaultRewardedVideo", adConfig.getName(), false));
        if (isTestAds()) {
            adConfig.setIrs(buildAdUnits(true, 2, "DefaultRewardedVideo", adConfig.getName(), false));
            adConfig.setAdmobPrimary(buildAdUnits(true, 1, "T6SH22n", adConfig.getName(), false));
        }
        return adConfig;
    }

    @Override
    public boolean isConnected() {
        return hasActiveSubscription();
    }

    @Override
    public void refreshServers() {
        // Starts the server selector activity with the action ":action_refresh_s". It uses the
        // context from CommonApplication, not this class's application field.
        VPNServerSelectorActivityV5.startFromContext(CommonApplication.getAppContext(), ":action_refresh_s");
    }

    @Override
    public AdConfig getRewardedAds() {
        AdConfig adConfig = new AdConfig();
        adConfig.setName("rewarded_i");
        adConfig.setType(5);
        // Unlike the other placements, the default rewarded unit is disabled (enable false); it
        // becomes enabled only in the test branch.
        adConfig.setAdmobPrimary(buildAdUnits(false, 1, "T6SH22n", adConfig.getName(), true));
        if (isTestAds()) {
            adConfig.setAdmobPrimary(buildAdUnits(true, 2, "T6SH22n", adConfig.getName(), false));
        }
        return adConfig;
    }

    @Override
    public AdConfig getNativeAds() {
        AdConfig adConfig = new AdConfig();
        adConfig.setName("common_native");
        adConfig.setType(2);
        // The native and banner defaults set needProxy to true, and their test branches set it to
        // false.
        adConfig.setAdmobPrimary(buildAdUnits(true, 1, "T6SH22n", adConfig.getName(), true));
        if (isTestAds()) {
            adConfig.setAdmobPrimary(buildAdUnits(true, 1, "T6SH22n", adConfig.getName(), false));
        }
        return adConfig;
    }

    @Override
    public AdConfig getBannerAds() {
        AdConfig adConfig = new AdConfig();
        adConfig.setName("banner");
        adConfig.setType(6);
        adConfig.setAdmobPrimary(buildAdUnits(true, 1, "T6SH22n", adConfig.getName(), true));
        if (isTestAds()) {
            adConfig.setAdmobPrimary(buildAdUnits(true, 2, "T6SH22n", adConfig.getName(), false));
        }
        return adConfig;
    }

    @Override
    public boolean activateVipIfSubscribed() {
        // When connected, pending ad loading is cancelled through AdLoadingHelper.cancel and true
        // is returned; otherwise nothing is cancelled.
        if (hasActiveSubscription()){
            AdLoadingHelper.cancel();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public boolean hasConfigKey() {
        return !TextUtils.isEmpty(getConfigKey());
    }

    /**
     * Always returns false; every local test branch in this class depends on it.
     */
    public boolean isTestAds() {
        return false;
    }
}
