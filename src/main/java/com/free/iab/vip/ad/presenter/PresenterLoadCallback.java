/*
 * Listener that startLoad creates for each requested wrap, carrying the presenter, that wrap, the
 * caller's callback, the pending list and the tag. onLoaded forwards all of them with the result
 * to AdPresenter.forwardWrapLoad.
 */
package com.free.iab.vip.ad.presenter;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.platform.AdPlatform;

import java.util.ArrayList;

/**
 * Forwards platform load completion to the presenter.
 */
public final class PresenterLoadCallback implements AdPlatform.AdLoadListener {

    public final AdPresenter presenter;
    public final AdUnitWrap wrap;
    public final AdCallback listener;
    /**
     * The same list object is shared by every forwarder of one startLoad call, so each result
     * removes its wrap from the common pending list.
     */
    public final ArrayList wraps;
    public final String adTag;

    public PresenterLoadCallback(AdPresenter presenter, AdUnitWrap wrap, AdCallback listener, ArrayList wraps, String adTag) {
        this.presenter = presenter;
        this.wrap = wrap;
        this.listener = listener;
        this.wraps = wraps;
        this.adTag = adTag;
    }

    @Override
    public final void onLoaded(AdUnit result, boolean synch) {
        AdPresenter.forwardWrapLoad(presenter, wrap, listener, wraps, adTag, result, synch);
    }
}
