package com.mideza.home;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Casts each value to List and passes it to HomeActivity.onServersReady.
 */
public final class HomeListObserver implements Observer {
    public final HomeActivity activity;

    public HomeListObserver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        HomeActivity.onServersReady(activity, (List) obj);
    }
}
