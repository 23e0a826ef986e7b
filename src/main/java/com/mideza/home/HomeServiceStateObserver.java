package com.mideza.home;

import androidx.lifecycle.s_2;

import com.obsalor.tahiti.bean.CoreServiceState;

/**
 * Casts each value to CoreServiceState and passes it to HomeActivity.onServiceStateChanged. Any
 * other type throws ClassCastException.
 */
public final class HomeServiceStateObserver implements s_2 {
    public final HomeActivity activity;

    public HomeServiceStateObserver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // androidx.lifecycle.s_2
    public final void a(Object obj) {
        HomeActivity.onServiceStateChanged(activity, (CoreServiceState) obj);
    }
}
