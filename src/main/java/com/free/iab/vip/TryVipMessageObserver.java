/*
 * Passes each observed value, cast to String, to TryVipActivity.invokeStartPurchase for the held
 * activity, so every emission triggers that call.
 */
package com.free.iab.vip;

import androidx.lifecycle.Observer;

public final class TryVipMessageObserver implements Observer {
    public final TryVipActivity activity;

    public TryVipMessageObserver(TryVipActivity tryVipActivity) {
        this.activity = tryVipActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TryVipActivity.invokeStartPurchase(this.activity, (String) obj);
    }
}
