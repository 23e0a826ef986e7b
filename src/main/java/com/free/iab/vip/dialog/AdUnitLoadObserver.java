/*
 * Forwards an ad platform's load callback, with the ad unit and its loaded flag, to the owning
 * dialog through its static notifyAdUnit bridge.
 */
package com.free.iab.vip.dialog;

import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.platform.AdPlatform;

public final class AdUnitLoadObserver implements AdPlatform.AdLoadListener {
    public final UnblockServerDialog owner;

    public AdUnitLoadObserver(UnblockServerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoaded(AdUnit adUnit, boolean loaded) {
        UnblockServerDialog.notifyAdUnit(owner, adUnit, loaded);
    }
}
