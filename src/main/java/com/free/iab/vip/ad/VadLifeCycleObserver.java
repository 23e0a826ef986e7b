/*
 * On each ON_START of the lifecycle it observes, asks AdManager's AdMobHelper to show its app-open
 * ad over AdManager's current activity, and does nothing while AdManager has no helper.
 */
package com.free.iab.vip.ad;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import admob.AdMobHelper;

import com.free.iab.vip.vad.AdManager;

/**
 * When the app comes to the foreground, shows the app-open ad over the current screen.
 */
public class VadLifeCycleObserver implements LifecycleObserver {

    private final Application application;

    public VadLifeCycleObserver(Application application) {
        this.application = application;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        AdMobHelper helper = AdManager.getInstance().getAdMobHelper();
        if (helper != null) {
            helper.showAdIfAvailable(AdManager.getInstance().getActivity());
        }
    }
}
