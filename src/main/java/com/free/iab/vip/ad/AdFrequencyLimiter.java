/*
 * Enforces a daily limit per ad id using a count and a last-time stamp kept in VipPrefs.
 * recordAdImpression increments the count and stamps the time, restarting from zero when the stamp
 * is from another day; isAdLimitReached compares the count with the AdManager limit on the same
 * day only.
 */
package com.free.iab.vip.ad;

import android.text.TextUtils;

import app.vip.VipPrefs;
import cloud.zentetro.base.util.Logger;
import cloud.zentetro.common.util.TimeFormatUtil;

import com.free.iab.vip.vad.AdManager;

public class AdFrequencyLimiter {
    /**
     * 判断adid 是否在单日限制超，ture代表已满, false代表未满
     */
    public static boolean isAdLimitReached(String adId) {
        // An empty or null id counts as over the limit.
        if (TextUtils.isEmpty(adId)) return true;
        // 获取限制的点击次数
        int limit = AdManager.getInstance().getLimitTimes();
        VipPrefs vipPrefs = VipPrefs.getInstance();
        int adAdCount = vipPrefs.getAdClickCount(adId);
        Logger.log("unitid" + adId + ", count = " + adAdCount);

        // 上次点击时间
        long currentTime = System.currentTimeMillis();
        long lastTime = vipPrefs.getAdClickTime(adId);
        // Example: limit 3, count 3, last stamp yesterday gives false, because the stored count is
        // only reset by the next record.
        return  adAdCount >= limit && TimeFormatUtil.isSameDay(currentTime, lastTime);
    }

    /**
     * 更新有效点击
     */
    public static void recordAdImpression(String adId) {
        if (TextUtils.isEmpty(adId)) return;

        VipPrefs vipPrefs = VipPrefs.getInstance();
        // 上次点击时间
        long currentTime = System.currentTimeMillis();
        long lastTime = vipPrefs.getAdClickTime(adId);
        // 已经点击的次数
        int adAdCount = 0;
        // A stamp from another day restarts counting, so the first record of a day stores 1.
        if (TimeFormatUtil.isSameDay(currentTime, lastTime)) {
            adAdCount = vipPrefs.getAdClickCount(adId);
        }
        // 记录点击次数 + 1
        vipPrefs.setAdClickCount(adId, adAdCount + 1);
        Logger.log("unitid" + adId + ", count = " + adAdCount);
        // 更新点击时间
        vipPrefs.setAdClickTime(adId, currentTime);
    }
}
