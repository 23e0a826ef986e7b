/*
 * Passes each value of the observed LiveData, cast to com.android.billingclient.api.i_2, with the
 * held activity to PromoteVipActivity.invokeBillingResultChanged.
 */
package com.free.iab.vip;

import androidx.lifecycle.Observer;

public final class PromoteVipBillingResultObserver implements Observer {
    public final PromoteVipActivity activity;

    public PromoteVipBillingResultObserver(PromoteVipActivity promoteVipActivity) {
        this.activity = promoteVipActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        PromoteVipActivity.invokeBillingResultChanged(this.activity, (com.android.billingclient.api.i_2) obj);
    }
}
