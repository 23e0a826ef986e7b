package com.mideza.home;

import cloud.zentetro.compat.moremenu.MoreMenuItemType;

import menu.MoreMenuPopup;

/**
 * Passes the chosen MoreMenuItemType to HomeActivity.onMoreMenuItemClick for the bound activity.
 */
public final class MoreMenuSelectListener implements MoreMenuPopup.OnItemClickListener {
    public final HomeActivity activity;

    public MoreMenuSelectListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // menu.MoreMenuPopup.OnItemClickListener
    public final void onItemClick(MoreMenuItemType moreMenuItemType) {
        HomeActivity.onMoreMenuItemClick(activity, moreMenuItemType);
    }
}
