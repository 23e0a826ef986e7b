/*
 * Passes each observed value, cast to Boolean, to TryVipActivity.invokeLoadingChanged for the held
 * activity; a non-Boolean value fails the cast.
 */
package com.free.iab.vip;

import androidx.lifecycle.Observer;

public final class TryVipLoadingObserver implements Observer {
    public final TryVipActivity activity;

    public TryVipLoadingObserver(TryVipActivity tryVipActivity) {
        this.activity = tryVipActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TryVipActivity.invokeLoadingChanged(this.activity, (Boolean) obj);
    }
}
