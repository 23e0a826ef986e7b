/*
 * Forwards each click to the static AddTimeRewardView.onNegativeClick, passing the target captured
 * at construction together with the clicked View.
 */
package com.mideza.home;

import android.view.View;

public final class RewardNegativeClickListener implements View.OnClickListener {
    public final AddTimeRewardView target;

    public RewardNegativeClickListener(AddTimeRewardView addTimeRewardView) {
        this.target = addTimeRewardView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddTimeRewardView.onNegativeClick(target, view);
    }
}
