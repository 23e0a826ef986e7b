/*
 * Applies the reward for one add-time option when the result dialog's primary button is pressed,
 * then closes that dialog.
 */
package com.mideza.home;

import cloud.zentetro.common.dialog.DialogActionListener;

class DismissDialogActions extends DialogActionListener {

    final HomeActivity activity;
    final int index;
    final AddTimeResultDialog dialog;

    DismissDialogActions(HomeActivity activity, int index, AddTimeResultDialog dialog) {
        this.activity = activity;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onPrimary() {
        super.onPrimary();
        // Goes through applyRewardOption, so index 1 adds 60 × 2 = 120 minutes.
        HomeActivity.applyBoostValue(activity, index);
        dialog.dismiss();
    }
}
