/*
 * Implements ResultCallback by casting each result to SubscriptionItem and passing it, with the
 * held activity, to TryVipActivity.invokeItemSelected; other types fail the cast.
 */
package com.free.iab.vip;

import callback.ResultCallback;

import com.free.iab.vip.ui.SubscriptionItem;

public final class TryVipUiObserver implements ResultCallback {
    public final TryVipActivity activity;

    public TryVipUiObserver(TryVipActivity tryVipActivity) {
        this.activity = tryVipActivity;
    }

    @Override
    public final void onResult(Object obj) {
        TryVipActivity.invokeItemSelected(this.activity, (SubscriptionItem) obj);
    }
}
