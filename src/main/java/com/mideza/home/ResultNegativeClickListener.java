/*
 * Forwards each click to the static AddTimeResultView.onNegativeClick, passing the target captured
 * at construction together with the clicked View.
 */
package com.mideza.home;

import android.view.View;

public final class ResultNegativeClickListener implements View.OnClickListener {
    public final AddTimeResultView target;

    public ResultNegativeClickListener(AddTimeResultView addTimeResultView) {
        this.target = addTimeResultView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddTimeResultView.onNegativeClick(target, view);
    }
}
