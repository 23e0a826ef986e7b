/*
 * Click listener that forwards the clicked view, together with the UnblockServerView it holds, to
 * the static UnblockServerView.onSubsDetail1Click handler.
 */
package com.free.iab.vip.dialog;

import android.view.View;

public final class UnblockServerClickB implements View.OnClickListener {
    public final UnblockServerView view;

    public UnblockServerClickB(UnblockServerView unblockServerView) {
        this.view = unblockServerView;
    }

    @Override
    public final void onClick(View view) {
        UnblockServerView.onSubsDetail1Click(this.view, view);
    }
}
