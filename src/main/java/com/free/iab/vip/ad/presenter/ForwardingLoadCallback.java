/*
 * Adapts a platform load callback to AdLoadHandler: each onAdLoaded passes the stored handler, the
 * loaded unit and the flag unchanged to AdLoadHandler.onWrapLoad.
 */
package com.free.iab.vip.ad.presenter;

import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.platform.AdPlatform;

public final class ForwardingLoadCallback implements AdPlatform.AdPlatformCallback {
    public final AdLoadHandler callback;

    public ForwardingLoadCallback(AdLoadHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdLoaded(AdUnit result, boolean synch) {
        AdLoadHandler.onWrapLoad(callback, result, synch);
    }
}
