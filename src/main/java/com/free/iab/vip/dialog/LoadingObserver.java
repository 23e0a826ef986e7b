/*
 * Casts each LiveData value to Boolean and passes it to the owning dialog, which shows or hides
 * subscription loading.
 */
package com.free.iab.vip.dialog;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {
    public final UnblockServerDialog owner;

    public LoadingObserver(UnblockServerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        UnblockServerDialog.notifyLoading(owner, (Boolean) obj);
    }
}
