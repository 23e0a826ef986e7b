/*
 * Casts each observed value to com.android.billingclient.api.g_2 and hands it, with the held
 * activity, to PromoteVipActivity.invokePurchaseChanged; other types fail the cast.
 */
package com.free.iab.vip;

import androidx.lifecycle.Observer;

public final class PromoteVipPurchaseObserver implements Observer {
    public final PromoteVipActivity activity;

    public PromoteVipPurchaseObserver(PromoteVipActivity promoteVipActivity) {
        this.activity = promoteVipActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        PromoteVipActivity.invokePurchaseChanged(this.activity, (com.android.billingclient.api.g_2) obj);
    }
}
