/*
 * Click listener that forwards the clicked view, together with the UnblockServerView it holds, to
 * the static UnblockServerView.onSubsDetail2Click handler.
 */
package com.free.iab.vip.dialog;

import android.view.View;

public final class UnblockServerClickC implements View.OnClickListener {
    public final UnblockServerView view;

    public UnblockServerClickC(UnblockServerView unblockServerView) {
        this.view = unblockServerView;
    }

    @Override
    public final void onClick(View view) {
        UnblockServerView.onSubsDetail2Click(this.view, view);
    }
}
