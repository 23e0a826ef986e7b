/*
 * Click listener that forwards the clicked view, together with the UnblockServerView it holds, to
 * the static UnblockServerView.onConnectClick handler.
 */
package com.free.iab.vip.dialog;

import android.view.View;

public final class UnblockServerClickD implements View.OnClickListener {
    public final UnblockServerView view;

    public UnblockServerClickD(UnblockServerView unblockServerView) {
        this.view = unblockServerView;
    }

    @Override
    public final void onClick(View view) {
        UnblockServerView.onConnectClick(this.view, view);
    }
}
