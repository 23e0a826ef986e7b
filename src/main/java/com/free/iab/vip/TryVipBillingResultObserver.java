/*
 * Passes each value of the observed LiveData, cast to com.android.billingclient.api.i_2, with the
 * held activity to TryVipActivity.invokeBillingResultChanged.
 */
package com.free.iab.vip;

import androidx.lifecycle.Observer;

public final class TryVipBillingResultObserver implements Observer {
    public final TryVipActivity activity;

    public TryVipBillingResultObserver(TryVipActivity tryVipActivity) {
        this.activity = tryVipActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TryVipActivity.invokeBillingResultChanged(this.activity, (com.android.billingclient.api.i_2) obj);
    }
}
