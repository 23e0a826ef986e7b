/*
 * Passes each observed value, cast to Boolean, to PromoteVipActivity.invokeLoadingChanged for the
 * held activity; a non-Boolean value fails the cast.
 */
package com.free.iab.vip;

import androidx.lifecycle.Observer;

public final class PromoteVipLoadingObserver implements Observer {
    public final PromoteVipActivity activity;

    public PromoteVipLoadingObserver(PromoteVipActivity promoteVipActivity) {
        this.activity = promoteVipActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        PromoteVipActivity.invokeLoadingChanged(this.activity, (Boolean) obj);
    }
}
