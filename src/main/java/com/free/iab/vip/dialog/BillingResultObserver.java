/*
 * Relays each LiveData value, cast to BillingFlowParams, to the owning dialog, which launches the
 * billing flow with it.
 */
package com.free.iab.vip.dialog;

import androidx.lifecycle.Observer;

public final class BillingResultObserver implements Observer {
    public final UnblockServerDialog owner;

    public BillingResultObserver(UnblockServerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object params) {
        UnblockServerDialog.notifyPurchase(owner, (com.android.billingclient.api.BillingFlowParams) params);
    }
}
