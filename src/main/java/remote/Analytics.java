/*
 * Process-wide singleton through which the VIP and ad code reach a VipHost set by init. Getters
 * delegate to the host and return null or false while no host is set. The ad-free and remote-ad
 * checks combine the user's VIP state with whether an ad config exists. Event logging, the
 * ad-session reset and the server refresh do nothing before init.
 */
package remote;

import app.ads.config.AdConfig;
import app.host.AppHost;
import app.vipsdk.VipHost;

import cloud.zentetro.base.util.ConnectionUtil;

import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.data.PurchaseInfo;
import com.free.iab.vip.billing.data.SubscriptionRepository;
import com.free.iab.vip.billing.data.network.SubscriptionApi;

import java.util.List;
import java.util.Map;

/**
 * The VIP layer's access to its host: config, billing, ad switches and events. The application
 * hands it the host at start.
 */
public class Analytics {

    private static final Analytics instance = new Analytics();

    /**
     * Written by init and read by every call, with no synchronization.
     */
    private VipHost host;

    public static Analytics getInstance() {
        return instance;
    }

    public void init(VipHost host) {
        // Calling init again replaces the host for all later calls.
        this.host = host;
    }

    public VipHost getHost() {
        return host;
    }

    public com.free.iab.vip.vad.AdConfig getVadConfig() {
        return host == null ? null : host.getVadConfig();
    }

    public BillingClientLifecycle getBillingClientLifecycle() {
        return host == null ? null : host.getBillingLifecycle();
    }

    public SubscriptionRepository getSubscriptionRepository() {
        // Only an AppHost exposes the billing repository; any other VipHost yields null.
        return host instanceof AppHost ? ((AppHost) host).getBillingRepository() : null;
    }

    /**
     * The subscriptions the app's server last reported; null before the first answer.
     */
    public List<PurchaseInfo> getServerSubscriptions() {
        SubscriptionApi api = host == null ? null : host.getNetworkRepository();
        // Null when there is no host or no network repository; otherwise this is the current value
        // of the subscriptions holder.
        return api == null ? null : api.getSubscriptions().getValue();
    }

    public AdConfig getInterstitialConfig() {
        return host == null ? null : host.getConnectedAds();
    }

    public AdConfig getNativeConfig() {
        return host == null ? null : host.getNativeAds();
    }

    public AdConfig getRewardedConfig() {
        // The rewarded config comes from the host's unblock-server ads, while getRewardedIConfig
        // reads its rewarded ads.
        return host == null ? null : host.getUnblockServerAds();
    }

    public AdConfig getRewardedIConfig() {
        return host == null ? null : host.getRewardedAds();
    }

    public AdConfig getOpenAppConfig() {
        return host == null ? null : host.getAppOpenAds();
    }

    public boolean isAppOpenAdEnabled() {
        // True exactly when the host returns an app-open config, so it is false before init.
        return getOpenAppConfig() != null;
    }

    public boolean isIronSourceEnabled() {
        // Both the IronSource switch and its key come from the host's config key.
        return host != null && host.hasConfigKey();
    }

    public String getIronSourceAppKey() {
        return host == null ? null : host.getConfigKey();
    }

    public boolean isOldUser() {
        return host != null && host.isBetaUser();
    }

    /**
     * VIP users see no ads.
     */
    public boolean isAdFree() {
        return ConnectionUtil.isVip();
    }

    /**
     * Ads run once the host supplies an ad config, and never for VIP users.
     */
    public boolean isRemoteAdEnabled() {
        // Example: with a config present and a VIP user, isAdFree is true, so this returns false.
        return getVadConfig() != null && !isAdFree();
    }

    public void resetAdSession() {
        if (host != null) {
            host.onStart();
        }
    }

    public void logEvent(String name, Map<String, Object> params) {
        if (host != null) {
            host.logEvent(name, params);
        }
    }

    public void reportNoServer() {
        if (host != null) {
            // Reporting that no server is available asks the host to refresh its server list.
            host.refreshServers();
        }
    }
}
