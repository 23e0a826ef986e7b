package com.mideza.home;

import androidx.lifecycle.Observer;

import com.obsalor.tahiti.bean.CoreServiceState;

/**
 * Casts each value to CoreServiceState and passes it to HomeActivity.onStateLoaded. Any
 * other type throws ClassCastException.
 */
public final class HomeServiceStateObserver implements Observer {
    public final HomeActivity activity;

    public HomeServiceStateObserver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        HomeActivity.onStateLoaded(activity, (CoreServiceState) obj);
    }
}
