package com.free.iab.vip.vad;

import android.app.Application;

/**
 * Starts the app-open ad: loads the first one.
 */
public class AppOpenAdHelper {

    public static void init(Application application) {
        AdManager.getInstance().initAdMobHelper();
    }
}
