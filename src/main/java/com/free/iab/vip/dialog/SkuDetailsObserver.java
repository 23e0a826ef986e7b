/*
 * Hands each LiveData map of SKU details to the owning dialog, which fills or disables its
 * subscription offers from it.
 */
package com.free.iab.vip.dialog;

import androidx.lifecycle.Observer;

import java.util.Map;

public final class SkuDetailsObserver implements Observer {
    public final UnblockServerDialog owner;

    public SkuDetailsObserver(UnblockServerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        UnblockServerDialog.notifySkuDetails(owner, (Map) obj);
    }
}
