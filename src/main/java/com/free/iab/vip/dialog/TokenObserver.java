/*
 * Passes each String emitted by LiveData to the owning dialog, which opens it as a SKU via
 * BillingUtils.openSku.
 */
package com.free.iab.vip.dialog;

import androidx.lifecycle.Observer;

public final class TokenObserver implements Observer {
    public final UnblockServerDialog owner;

    public TokenObserver(UnblockServerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object token) {
        UnblockServerDialog.notifyToken(owner, (String) token);
    }
}
