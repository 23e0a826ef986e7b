/*
 * Forwards a click to AddTimeViewV2.onPositiveClick, which calls onPositive on the target's
 * listener and does nothing when none is set.
 */
package com.mideza.home;

import android.view.View;

public final class ViewPositiveClickListener implements View.OnClickListener {
    public final AddTimeViewV2 target;

    public ViewPositiveClickListener(AddTimeViewV2 addTimeViewV2) {
        this.target = addTimeViewV2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddTimeViewV2.onPositiveClick(target, view);
    }
}
