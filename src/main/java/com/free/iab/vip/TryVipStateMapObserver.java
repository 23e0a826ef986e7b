/*
 * Casts each observed value to a raw Map and passes it, with the held activity, to
 * TryVipActivity.invokeSkuDetailsChanged for every update.
 */
package com.free.iab.vip;

import androidx.lifecycle.Observer;

import java.util.Map;

public final class TryVipStateMapObserver implements Observer {
    public final TryVipActivity activity;

    public TryVipStateMapObserver(TryVipActivity tryVipActivity) {
        this.activity = tryVipActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TryVipActivity.invokeSkuDetailsChanged(this.activity, (Map) obj);
    }
}
