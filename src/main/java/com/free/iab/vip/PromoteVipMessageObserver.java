/*
 * Passes each observed value, cast to String, to PromoteVipActivity.invokeStartPurchase for the
 * held activity, so every emission triggers that call.
 */
package com.free.iab.vip;

import androidx.lifecycle.Observer;

public final class PromoteVipMessageObserver implements Observer {
    public final PromoteVipActivity activity;

    public PromoteVipMessageObserver(PromoteVipActivity promoteVipActivity) {
        this.activity = promoteVipActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        PromoteVipActivity.invokeStartPurchase(this.activity, (String) obj);
    }
}
