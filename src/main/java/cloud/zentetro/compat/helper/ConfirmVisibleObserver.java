package cloud.zentetro.compat.helper;

import androidx.lifecycle.Observer;

/**
 * Forwards every load-state value to the owning helper, which may then place the ad.
 */
public final class ConfirmVisibleObserver implements Observer<Boolean> {
    public final ConfirmDialogHelper owner;

    public ConfirmVisibleObserver(ConfirmDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Boolean visible) {
        ConfirmDialogHelper.dispatchVisible(owner, visible);
    }
}
