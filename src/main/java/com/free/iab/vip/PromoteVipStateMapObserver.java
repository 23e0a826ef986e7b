/*
 * Casts each observed value to a raw Map and passes it, with the held activity, to
 * PromoteVipActivity.invokeSkuDetailsChanged, so every map update reaches that activity.
 */
package com.free.iab.vip;

import androidx.lifecycle.Observer;

import java.util.Map;

public final class PromoteVipStateMapObserver implements Observer {
    public final PromoteVipActivity activity;

    public PromoteVipStateMapObserver(PromoteVipActivity promoteVipActivity) {
        this.activity = promoteVipActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        PromoteVipActivity.invokeSkuDetailsChanged(this.activity, (Map) obj);
    }
}
