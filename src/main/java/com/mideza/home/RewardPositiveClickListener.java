/*
 * Forwards each click to the static AddTimeRewardView.onPositiveClick, passing the target captured
 * at construction together with the clicked View.
 */
package com.mideza.home;

import android.view.View;

public final class RewardPositiveClickListener implements View.OnClickListener {
    public final AddTimeRewardView target;

    public RewardPositiveClickListener(AddTimeRewardView addTimeRewardView) {
        this.target = addTimeRewardView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddTimeRewardView.onPositiveClick(target, view);
    }
}
