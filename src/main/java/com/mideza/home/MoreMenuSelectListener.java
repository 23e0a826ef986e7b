/*
 * Adapts the menu theme's item callback to HomeActivity. It holds the activity in a final field,
 * so the static HomeActivity.onMenuClick receives both the activity and the chosen item type on
 * every click.
 */
package com.mideza.home;

import cloud.zentetro.compat.moremenu.MoreMenuItemType;

import app.theme.MenuTheme;

/**
 * Passes the chosen MoreMenuItemType to HomeActivity.onMenuClick for the bound activity.
 */
public final class MoreMenuSelectListener implements MenuTheme.MenuItemListener {
    public final HomeActivity activity;

    public MoreMenuSelectListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // app.theme.MenuTheme.MenuItemListener
    public final void onItemClick(MoreMenuItemType moreMenuItemType) {
        HomeActivity.onMenuClick(activity, moreMenuItemType);
    }
}
