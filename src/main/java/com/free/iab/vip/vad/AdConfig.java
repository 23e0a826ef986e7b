package com.free.iab.vip.vad;

import adconfig.AdSlotConfig;

import com.free.iab.vip.ui.VipPlan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.ServerInfo;

/**
 * Ad settings read through Gson's SerializedName keys. With the no-arg constructor present, keys
 * missing from the JSON keep the values set there.
 */
public class AdConfig extends ServerInfo {
    @SerializedName("banner_ad_cfg")
    private AdSlotConfig bannerConfig;
    @SerializedName("interstitial_ad_cfg")
    private AdSlotConfig interstitialConfig;
    @SerializedName("limit_times")
    private int limitTimes;
    @SerializedName("native_ad_cfg")
    private AdSlotConfig nativeConfig;
    @SerializedName("open_app_ad_cfg")
    private AdSlotConfig openAppConfig;
    @SerializedName("rewarded_ad_cfg")
    private AdSlotConfig rewardedConfig;
    @SerializedName("rewarded_i_ad_cfg")
    private AdSlotConfig rewardedIConfig;
    /**
     * These two lists are null when their keys are absent.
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
        // This default of 20 matches the fallback in AdManager.getLimitTimes when no config is
        // loaded.
        limitTimes = 20;
        rewardedIConfig = null;
        showSubIds = null;
        subscriptions = null;
    }

    public AdSlotConfig getBannerConfig() {
        return bannerConfig;
    }

    public AdSlotConfig getInterstitialConfig() {
        return interstitialConfig;
    }

    public int getLimitTimes() {
        return limitTimes;
    }

    public AdSlotConfig getNativeConfig() {
        return nativeConfig;
    }

    public AdSlotConfig getOpenAppConfig() {
        return openAppConfig;
    }

    public AdSlotConfig getRewardedConfig() {
        return rewardedConfig;
    }

    public AdSlotConfig getRewardedIConfig() {
        return rewardedIConfig;
    }

    public List<String> getShowSubIds() {
        return showSubIds;
    }

    public List<VipPlan> getSubscriptions() {
        return subscriptions;
    }

    public void setBannerConfig(AdSlotConfig adConfig) {
        bannerConfig = adConfig;
    }

    public void setInterstitialConfig(AdSlotConfig adConfig) {
        interstitialConfig = adConfig;
    }

    public void setLimitTimes(int i) {
        limitTimes = i;
    }

    public void setNativeConfig(AdSlotConfig adConfig) {
        nativeConfig = adConfig;
    }

    public void setOpenAppConfig(AdSlotConfig adConfig) {
        openAppConfig = adConfig;
    }

    public void setRewardedConfig(AdSlotConfig adConfig) {
        rewardedConfig = adConfig;
    }

    public void setRewardedIConfig(AdSlotConfig adConfig) {
        rewardedIConfig = adConfig;
    }

    public void setShowSubIds(List<String> list) {
        showSubIds = list;
    }

    public void setSubscriptions(List<VipPlan> list) {
        subscriptions = list;
    }
}
