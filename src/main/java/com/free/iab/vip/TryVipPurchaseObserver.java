/*
 * Casts each observed value to com.android.billingclient.api.g_2 and hands it, with the held
 * activity, to TryVipActivity.invokePurchaseChanged; other types fail the cast.
 */
package com.free.iab.vip;

import androidx.lifecycle.Observer;

public final class TryVipPurchaseObserver implements Observer {
    public final TryVipActivity activity;

    public TryVipPurchaseObserver(TryVipActivity tryVipActivity) {
        this.activity = tryVipActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TryVipActivity.invokePurchaseChanged(this.activity, (com.android.billingclient.api.g_2) obj);
    }
}
