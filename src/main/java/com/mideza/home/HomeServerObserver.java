/*
 * Casts each LiveData value to VPNServer and passes it with the bound activity to
 * HomeActivity.onServerChanged; any other type throws ClassCastException.
 */
package com.mideza.home;

import androidx.lifecycle.Observer;

import com.obsalor.tahiti.bean.VPNServer;

public final class HomeServerObserver implements Observer {
    public final HomeActivity activity;

    public HomeServerObserver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        HomeActivity.onServerChanged(activity, (VPNServer) obj);
    }
}
