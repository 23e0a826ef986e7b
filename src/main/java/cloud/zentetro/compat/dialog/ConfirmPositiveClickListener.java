/*
 * A click listener that passes each click to the static CommonConfirmView.onPositiveClick, along
 * with the confirm view it was built with and the clicked view.
 */
package cloud.zentetro.compat.dialog;

import android.view.View;

public final class ConfirmPositiveClickListener implements View.OnClickListener {
    public final CommonConfirmView confirmView;

    public ConfirmPositiveClickListener(CommonConfirmView confirmView) {
        this.confirmView = confirmView;
    }

    @Override
    public final void onClick(View view) {
        CommonConfirmView.onPositiveClick(confirmView, view);
    }
}
