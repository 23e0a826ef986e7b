package com.mideza.helper;

import androidx.lifecycle.s_2;

/**
 * Hands each loaded-state value to the helper's showAd. A non-Boolean value throws
 * ClassCastException.
 */
public final class VisibilityObserver implements s_2 {
    public final DisconnectDialogHelper owner;

    public VisibilityObserver(DisconnectDialogHelper disconnectDialogHelper) {
        this.owner = disconnectDialogHelper;
    }

    @Override // androidx.lifecycle.s_2
    public final void a(Object obj) {
        DisconnectDialogHelper.handleVisibility(owner, (Boolean) obj);
    }
}
