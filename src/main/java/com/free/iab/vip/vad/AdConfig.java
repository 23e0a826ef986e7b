/*
 * Holds the ad and subscription settings that Gson maps from a remote JSON document, in addition
 * to the fields of ServerInfo. Each ad slot (banner, interstitial, native, app-open, rewarded and
 * rewarded_i) has its own app.ads.config.AdConfig, written fully qualified because it shares this
 * class's simple name. AdManager obtains an instance from Analytics.getVadConfig and takes slot
 * configs and the limit from it, using Analytics's own slot configs when no instance exists.
 */
package com.free.iab.vip.vad;

import com.free.iab.vip.ui.VipPlan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import u1.ServerInfo;

public class AdConfig extends ServerInfo {
    @SerializedName("banner_ad_cfg")
    private app.ads.config.AdConfig bannerConfig;
    @SerializedName("interstitial_ad_cfg")
    private app.ads.config.AdConfig interstitialConfig;
    /**
     * Gson calls a no-argument constructor when one exists, so a document without limit_times
     * keeps the constructor's 20, the same value AdManager.getLimitTimes returns when no config is
     * loaded.
     */
    @SerializedName("limit_times")
    private int limitTimes;
    @SerializedName("native_ad_cfg")
    private app.ads.config.AdConfig nativeConfig;
    @SerializedName("open_app_ad_cfg")
    private app.ads.config.AdConfig openAppConfig;
    @SerializedName("rewarded_ad_cfg")
    private app.ads.config.AdConfig rewardedConfig;
    @SerializedName("rewarded_i_ad_cfg")
    private app.ads.config.AdConfig rewardedIConfig;
    /**
     * Public as well as exposed through getters, so callers may read or replace the lists
     * directly; both stay null unless the document supplies them.
     */
    @SerializedName("show_subs")
    public List<String> showSubIds;
    @SerializedName("subscriptions")
    public List<VipPlan> subscriptions;

    public AdConfig() {
        interstitialConfig = null;
        rewardedConfig = null;
        nativeConfig = null;
        openAppConfig = null;
        bannerConfig = null;
        limitTimes = 20;
        rewardedIConfig = null;
        showSubIds = null;
        subscriptions = null;
    }

    public app.ads.config.AdConfig getBannerConfig() {
        return bannerConfig;
    }

    public app.ads.config.AdConfig getInterstitialConfig() {
        return interstitialConfig;
    }

    public int getLimitTimes() {
        return limitTimes;
    }

    public app.ads.config.AdConfig getNativeConfig() {
        return nativeConfig;
    }

    public app.ads.config.AdConfig getOpenAppConfig() {
        return openAppConfig;
    }

    public app.ads.config.AdConfig getRewardedConfig() {
        return rewardedConfig;
    }

    public app.ads.config.AdConfig getRewardedIConfig() {
        return rewardedIConfig;
    }

    public List<String> getShowSubIds() {
        return showSubIds;
    }

    public List<VipPlan> getSubscriptions() {
        return subscriptions;
    }

    public void setBannerConfig(app.ads.config.AdConfig adConfig) {
        bannerConfig = adConfig;
    }

    public void setInterstitialConfig(app.ads.config.AdConfig adConfig) {
        interstitialConfig = adConfig;
    }

    public void setLimitTimes(int i) {
        limitTimes = i;
    }

    public void setNativeConfig(app.ads.config.AdConfig adConfig) {
        nativeConfig = adConfig;
    }

    public void setOpenAppConfig(app.ads.config.AdConfig adConfig) {
        openAppConfig = adConfig;
    }

    public void setRewardedConfig(app.ads.config.AdConfig adConfig) {
        rewardedConfig = adConfig;
    }

    public void setRewardedIConfig(app.ads.config.AdConfig adConfig) {
        rewardedIConfig = adConfig;
    }

    public void setShowSubIds(List<String> list) {
        showSubIds = list;
    }

    public void setSubscriptions(List<VipPlan> list) {
        subscriptions = list;
    }
}
