/*
 * Forwards each click to the static AddTimeResultView.onPositiveClick, passing the target captured
 * at construction together with the clicked View.
 */
package com.mideza.home;

import android.view.View;

public final class ResultPositiveClickListener implements View.OnClickListener {
    public final AddTimeResultView target;

    public ResultPositiveClickListener(AddTimeResultView addTimeResultView) {
        this.target = addTimeResultView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddTimeResultView.onPositiveClick(target, view);
    }
}
