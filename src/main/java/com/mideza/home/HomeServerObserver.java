package com.mideza.home;

import androidx.lifecycle.s_2;

import com.obsalor.tahiti.bean.VPNServer;

/**
 * Casts each value to VPNServer and passes it to HomeActivity.onServerChanged.
 */
public final class HomeServerObserver implements s_2 {
    public final HomeActivity activity;

    public HomeServerObserver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // androidx.lifecycle.s_2
    public final void a(Object obj) {
        HomeActivity.onServerChanged(activity, (VPNServer) obj);
    }
}
