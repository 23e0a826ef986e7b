/*
 * Static, process-wide style settings for the slide menu: resource IDs for background, header,
 * icon tint, primary and accent colours, plus a layout type and one click listener. setColors
 * changes only the two colours, while setMenuStyle replaces every style value at once and leaves
 * the listener alone. Defaults come from config.R, and once a setter runs the new values apply to
 * every later reader.
 */
package app.theme;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import cloud.zentetro.compat.moremenu.MoreMenuItemType;
import cloud.zentetro.compat.moremenu.SlideMenuType;

/**
 * 侧滑菜单样式管理类
 */
public class MenuTheme {
    @DrawableRes
    private static int backgroundColor = config.R.color.white;
    @DrawableRes
    private static int headerBackground = config.R.drawable.menu_header_bg;
    @ColorRes
    private static int iconTint = config.R.color.white;
    @ColorRes
    private static int primaryColor = config.R.color.black;
    /**
     * Copied from primaryColor once at class init; later changes to primaryColor do not carry over
     * to it.
     */
    @ColorRes
    private static int accentColor = primaryColor;
    private static SlideMenuType menuType = SlideMenuType.TYPE0;
    /**
     * Null until setItemListener is called, so callers of getItemListener must handle null.
     */
    private static MenuItemListener itemListener = null;

    public static MenuItemListener getItemListener() {
        return itemListener;
    }

    @ColorRes
    public static int getIconTint() {
        return iconTint;
    }

    @DrawableRes
    public static int getBackgroundColor() {
        return backgroundColor;
    }

    @DrawableRes
    public static int getHeaderBackground() {
        return headerBackground;
    }

    @ColorRes
    public static int getPrimaryColor() {
        return primaryColor;
    }

    @ColorRes
    public static int getAccentColor() {
        return accentColor;
    }

    public static SlideMenuType getMenuType() {
        return menuType;
    }

    public static void setColors(@ColorRes int colorPrimary, @ColorRes int colorAccent) {
        primaryColor = colorPrimary;
        accentColor = colorAccent;
    }

    public static void setMenuStyle(@ColorRes int colorPrimary, @ColorRes int colorAccent, @DrawableRes int colorBackground, @DrawableRes int headerBg, @ColorRes int colorIconTint, SlideMenuType type) {
        primaryColor = colorPrimary;
        accentColor = colorAccent;
        backgroundColor = colorBackground;
        headerBackground = headerBg;
        iconTint = colorIconTint;
        menuType = type;
    }

    public static void setItemListener(MenuItemListener listener) {
        itemListener = listener;
    }

    public interface MenuItemListener {
        void onItemClick(MoreMenuItemType type);
    }
}
