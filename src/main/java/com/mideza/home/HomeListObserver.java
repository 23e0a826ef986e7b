package com.mideza.home;

import androidx.lifecycle.s_2;

import java.util.List;

/**
 * Casts each value to List and passes it to HomeActivity.onListChanged.
 */
public final class HomeListObserver implements s_2 {
    public final HomeActivity activity;

    public HomeListObserver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // androidx.lifecycle.s_2
    public final void a(Object obj) {
        HomeActivity.onListChanged(activity, (List) obj);
    }
}
