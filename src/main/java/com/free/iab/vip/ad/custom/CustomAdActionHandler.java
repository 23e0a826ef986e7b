/*
 * Carries out a custom ad's click action according to its action type, then reports the click by
 * the ad's sid.
 */
package com.free.iab.vip.ad.custom;

import android.content.Context;

import cloud.zentetro.base.util.BrowserUtil;
import cloud.zentetro.base.util.DeepLinkUtil;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdEventReporter;
import com.free.iab.vip.ad.bean.CustomAdCfg;

public class CustomAdActionHandler {
    public static void handle(Context context, CustomAdCfg customAdCfg, AdCallback adCallback) {
        // Type 1 opens the detail string in a browser, type 2 opens it as a deep link, and type 3
        // only notifies the callback. Any other type does nothing.
        if (customAdCfg.getAction().getType() == 1) {
            BrowserUtil.openUrl(context, customAdCfg.getAction().getDetail());

        } else if (customAdCfg.getAction().getType() == 2) {
            DeepLinkUtil.open(context, customAdCfg.getAction().getDetail());

        } else if (customAdCfg.getAction().getType() == 3) {
            if (adCallback != null) {
                adCallback.onAdAction();
            }
        }
        // Sent for every type, including unrecognised ones.
        AdEventReporter.reportAdClickSimple(customAdCfg.getSid());
    }
}
