/*
 * Passes each BillingResult from LiveData to the owning dialog, where response code 0 logs success
 * and closes it, other codes log failure.
 */
package com.free.iab.vip.dialog;

import androidx.lifecycle.Observer;

public final class ResponseCodeObserver implements Observer {
    public final UnblockServerDialog owner;

    public ResponseCodeObserver(UnblockServerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object result) {
        UnblockServerDialog.notifyResponse(owner, (com.android.billingclient.api.BillingResult) result);
    }
}
