package com.mideza.home;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Casts each value to List and passes it to HomeActivity.onServerListReceived.
 */
public final class HomeServerListObserver implements Observer {
    public final HomeActivity activity;

    public HomeServerListObserver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        HomeActivity.onServerListReceived(activity, (List) obj);
    }
}
