/*
 * Passes each value from the ad presenter's result LiveData, cast to Boolean, to handleVisibility,
 * so every emission makes the helper try to show the native ad.
 */
package com.mideza.helper;

import androidx.lifecycle.Observer;

public final class VisibilityObserver implements Observer {
    public final DisconnectDialogHelper owner;

    public VisibilityObserver(DisconnectDialogHelper disconnectDialogHelper) {
        this.owner = disconnectDialogHelper;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        DisconnectDialogHelper.handleVisibility(owner, (Boolean) obj);
    }
}
