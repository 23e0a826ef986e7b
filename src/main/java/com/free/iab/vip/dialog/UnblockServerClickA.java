/*
 * Click listener that forwards the clicked view, together with the UnblockServerView it holds, to
 * the static UnblockServerView.onCloseClick handler.
 */
package com.free.iab.vip.dialog;

import android.view.View;

public final class UnblockServerClickA implements View.OnClickListener {
    public final UnblockServerView view;

    public UnblockServerClickA(UnblockServerView unblockServerView) {
        this.view = unblockServerView;
    }

    @Override
    public final void onClick(View view) {
        UnblockServerView.onCloseClick(this.view, view);
    }
}
