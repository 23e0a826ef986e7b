/*
 * LiveData observer that casts each countdown value to Integer and passes it to
 * CustomAdViewModel.observeCountdown for the view model given at construction.
 */
package com.free.iab.vip.ad.custom;

import androidx.lifecycle.Observer;

public final class CountdownObserver implements Observer {
    public final CustomAdViewModel viewModel;

    public CountdownObserver(CustomAdViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CustomAdViewModel.observeCountdown(this.viewModel, (Integer) obj);
    }
}
