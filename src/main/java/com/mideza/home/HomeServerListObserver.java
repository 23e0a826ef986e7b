package com.mideza.home;

import androidx.lifecycle.s_2;

import java.util.List;

/**
 * Casts each value to List and passes it to HomeActivity.onServerListChanged.
 */
public final class HomeServerListObserver implements s_2 {
    public final HomeActivity activity;

    public HomeServerListObserver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // androidx.lifecycle.s_2
    public final void a(Object obj) {
        HomeActivity.onServerListChanged(activity, (List) obj);
    }
}
