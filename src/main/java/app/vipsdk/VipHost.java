/*
 * Lists what the app must supply to the VIP, billing and ad layer: the application, remote
 * services and billing objects, status flags, event logging, and one ad config per ad placement.
 */
package app.vipsdk;

import android.app.Application;

import app.ads.config.AdConfig;

import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.data.network.SubscriptionApi;
import com.free.iab.vip.billing.data.network.firebase.ServerFunctions;

import java.util.Map;

/**
 * What the app supplies to the VIP, billing and ad layer.
 */
public interface VipHost {

    Application getApplication();

    /**
     * Returns the vad package's AdConfig, a different type from the app.ads.config.AdConfig of the
     * placement getters below. The full name is needed because the import holds the short name.
     */
    com.free.iab.vip.vad.AdConfig getVadConfig();

    ServerFunctions getFirebaseService();

    boolean isNetworkReady();

    void logEvent(String name, Map<String, Object> params);

    boolean isVipActive();

    boolean isDebugMode();

    boolean isBetaUser();

    String getCheckPath();

    boolean isAdEnabled();

    void setAdsEnabled(boolean enable);

    String getConfigKey();

    BillingClientLifecycle getBillingLifecycle();

    SubscriptionApi getNetworkRepository();

    void onSessionId(String sessionId);

    boolean isTestMode();

    boolean isDebugDisabled();

    boolean isConsentGranted();

    AdConfig getAppOpenAds();

    AdConfig getConnectedAds();

    AdConfig getUnblockServerAds();

    AdConfig getRewardedAds();

    AdConfig getNativeAds();

    AdConfig getBannerAds();

    boolean isConnected();

    void refreshServers();

    boolean activateVipIfSubscribed();

    void onStart();

    boolean hasConfigKey();
}
