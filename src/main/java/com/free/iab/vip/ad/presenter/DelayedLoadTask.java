/*
 * Runnable that loadAdDelayed posts 100 ms ahead; run hands the stored presenter, listener, tag
 * and delayMs to restartLoadStatic, where delayMs becomes the load's timeout.
 */
package com.free.iab.vip.ad.presenter;

import com.free.iab.vip.ad.AdCallback;

public final class DelayedLoadTask implements Runnable {
    public final AdPresenter presenter;
    public final AdCallback listener;
    public final int delayMs;
    public final String adTag;

    public DelayedLoadTask(AdPresenter presenter, AdCallback listener, int delayMs, String adTag) {
        this.presenter = presenter;
        this.listener = listener;
        this.delayMs = delayMs;
        this.adTag = adTag;
    }

    @Override
    public final void run() {
        AdPresenter.restartLoadStatic(presenter, listener, delayMs, adTag);
    }
}
