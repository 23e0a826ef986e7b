/*
 * Sends ad events to Analytics: each method builds a fresh parameter map, logs it under a fixed
 * event name, and most also write a debug log line. The ad id is always put, even when null, while
 * names and error messages are added only when non-empty. No state is kept between calls, and the
 * reason constants are strings callers can pass in as error messages.
 */
package com.free.iab.vip.ad;

import android.text.TextUtils;

import remote.Analytics;
import cloud.zentetro.base.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class AdEventReporter {
    /**
     * Parameter keys shared by the report methods; private, so only this class builds events with
     * them.
     */
    private static class EventParamKeys {

        private static final String adId = "c_p_ad_id";
        private static final String adLevel = "c_p_ad_level";
        private static final String adLevelS = "c_p_ad_level_s";

        private static final String adDetail = "c_p_ad_detail";

        private static final String adCustomSid = "c_p_ad_custom_sid";

        private static final String adName = "c_p_ad_name";

        private static final String errMsg = "c_p_err_msg";
    }

    /**
     * Reason strings for callers to pass as errMsg, which the report methods then record under the
     * error key.
     */
    public static final String noLoaded = "no_loaded";
    public static final String adNull = "ad_null";
    public static final String overLimit = "over_limit";
    public static final String activityNull = "activity_null";
    public static final String adExpired = "ad_expired";
    public static final String noSameProxy = "no_same_proxy";
    public static final String loadEnd = "load_end";
    public static final String loadTimeOut = "load_time_out";
    public static final String adCfgWrapNull = "ad_cfg_wrap_null";
    public static final String adCfgDisable = "ad_cfg_disable";
    public static final String showError = "show_error";

    /**
     * 报告广告点击
     *
     * @param name 广告类型，广告名字
     * @param adId 广告id
     */
    public static void reportAdClick(String name, String adId) {
        // The name is optional: a null or empty name leaves its key out, while the id is always
        // put.
        Map<String, Object> params = new HashMap<>();
        params.put(EventParamKeys.adId, adId);
        if (!TextUtils.isEmpty(name)) {
            params.put(EventParamKeys.adName, name);
        }
        Analytics.getInstance().logEvent("c_e_vad_click_id", params);
        Logger.log("adName = " + name);
    }

    /**
     * 报告广告点击
     *
     * @param adId 广告id
     */
    public static void reportAdClickSimple(String adId) {
        // Logs the same click event as reportAdClick but puts the id under both the id and the
        // name key, and writes no log line.
        Map<String, Object> map = new HashMap<>();
        map.put(EventParamKeys.adId, adId);
        map.put(EventParamKeys.adName, adId);
        Analytics.getInstance().logEvent("c_e_vad_click_id", map);
    }

    public static void buildAdIdParams(String adId) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventParamKeys.adId, adId);
    }

    /**
     * 广告加载结果
     *
     * @param adId   广告id
     * @param errMsg 结果信息
     */
    public static void reportAdLoadResult(String adId, String errMsg) {
        // A null or empty errMsg leaves the error key out, yet the log line still prints it, e.g.
        // "code = null".
        Map<String, Object> map = new HashMap<>();
        map.put(EventParamKeys.adId, adId);
        if (!TextUtils.isEmpty(errMsg)) {
            map.put(EventParamKeys.errMsg, errMsg);
        }
        Analytics.getInstance().logEvent("c_e_vad_load_result", map);
        Logger.log("adUnitId = " + adId + ", code = " + errMsg);
    }

    /**
     * 广告加载结果
     *
     * @param adId   广告id
     * @param errMsg 结果信息
     */
    public static void reportBannerLoad(String adId, String errMsg) {
        // Same shape as reportAdLoadResult, sent under a separate banner event name.
        Map<String, Object> map = new HashMap<>();
        map.put(EventParamKeys.adId, adId);
        if (!TextUtils.isEmpty(errMsg)) {
            map.put(EventParamKeys.errMsg, errMsg);
        }
        Analytics.getInstance().logEvent("c_e_vad_load_banner", map);
        Logger.log("adUnitId = " + adId + ", code = " + errMsg);
    }

    /**
     * The unit id goes under the ad id key; the name is added only when non-empty.
     */
    public static void reportAdMonetization(String adName, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventParamKeys.adId, unitId);
        if (!TextUtils.isEmpty(adName)) {
            map.put(EventParamKeys.adName, adName);
        }
        Analytics.getInstance().logEvent("c_e_vad_mone_id", map);
        Logger.log("unitId = " + unitId);
    }

    /**
     * Carries only the id, with no name or error key.
     */
    public static void reportAdRequest(String adUnitId) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventParamKeys.adId, adUnitId);
        Analytics.getInstance().logEvent("c_e_vad_request_id", map);
        Logger.log("adUnitId = " + adUnitId);
    }

    /**
     * 报告广告展现
     *
     * @param adName 广告类型，广告名字
     */
    public static void reportAdShow(String adName) {
        // No id is sent here; an empty name sends the event with an empty map.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(adName)) {
            map.put(EventParamKeys.adName, adName);
        }
        Analytics.getInstance().logEvent("c_e_vad_show", map);
        Logger.log("adName = " + adName);
    }

    /**
     * 报告广告展现，携带广告id
     *
     * @param adId 广告id
     */
    public static void reportAdShowById(String adId) {
        // Shares its event name with reportAdShowId, with the id doubling as the name.
        Map<String, Object> map = new HashMap<>();
        map.put(EventParamKeys.adId, adId);
        map.put(EventParamKeys.adName, adId);
        Analytics.getInstance().logEvent("c_e_vad_show_id", map);
    }

    /**
     * 报告广告展现，携带广告id
     *
     * @param adName 广告名字
     * @param adId   广告id
     */
    public static void reportAdShowId(String adName, String adId) {
        // Same event as reportAdShowById, but the name is a separate, optional argument.
        Map<String, Object> map = new HashMap<>();
        map.put(EventParamKeys.adId, adId);
        if (!TextUtils.isEmpty(adName)) {
            map.put(EventParamKeys.adName, adName);
        }
        Analytics.getInstance().logEvent("c_e_vad_show_id", map);
        Logger.log("adName = " + adName);
    }

    /**
     * 报告广告展现的结果
     *
     * @param adName 广告名字
     * @param adId   广告id
     * @param errMsg 结果信息
     */
    public static void reportAdShowResult(String adName, String adId, String errMsg) {
        // The id is always present; the name and errMsg are each added only when non-empty.
        Map<String, Object> map = new HashMap<>();
        map.put(EventParamKeys.adId, adId);
        if (!TextUtils.isEmpty(adName)) {
            map.put(EventParamKeys.adName, adName);
        }
        if (!TextUtils.isEmpty(errMsg)) {
            map.put(EventParamKeys.errMsg, errMsg);
        }
        Analytics.getInstance().logEvent("c_e_vad_show_result", map);
        Logger.log("adName = " + adName + ", msg = " + errMsg);
    }

}
