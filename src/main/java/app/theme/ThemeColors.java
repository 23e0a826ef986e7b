/*
 * Global static text and accent colour resource IDs, defaulting to config.R values. Both setters
 * route through setColorsWithFlag, which replaces all four colours and records whether the change
 * counts as an override; setColors always records false. isOverridden reports the flag from the
 * most recent set call.
 */
package app.theme;

import androidx.annotation.ColorRes;

/**
 * 全局颜色管理类
 */
public class ThemeColors {
    @ColorRes
    private static int primaryTextColor = config.R.color.textColorPrimary;
    @ColorRes
    private static int secondaryTextColor = config.R.color.textColorSecondary;
    @ColorRes
    private static int redColor = config.R.color.materialRed;
    @ColorRes
    private static int blueColor = config.R.color.materialBlue;
    // 覆盖标记，由 setColorsWithFlag 设置
    private static boolean colorsOverridden = false;

    @ColorRes
    public static int getRedColor() {
        return redColor;
    }

    @ColorRes
    public static int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    @ColorRes
    public static int getPrimaryTextColor() {
        return primaryTextColor;
    }

    /**
     * Toolbar icons take the primary text colour.
     */
    @ColorRes
    public static int getToolbarIconColor() {
        return primaryTextColor;
    }

    @ColorRes
    public static int getBlueColor() {
        return blueColor;
    }

    public static void setColors(@ColorRes int colorPrimaryTextColor, @ColorRes int colorSecondaryTextColor, @ColorRes int colorRed, @ColorRes int colorBlue) {
        // Passing false means that even a full recolour through this entry clears a flag set
        // earlier by setColorsWithFlag.
        setColorsWithFlag(colorPrimaryTextColor, colorSecondaryTextColor, colorRed, colorBlue, false);
    }

    /**
     * 带覆盖标记的设色入口。
     */
    public static void setColorsWithFlag(@ColorRes int colorPrimaryTextColor, @ColorRes int colorSecondaryTextColor, @ColorRes int colorRed, @ColorRes int colorBlue, boolean overridden) {
        primaryTextColor = colorPrimaryTextColor;
        secondaryTextColor = colorSecondaryTextColor;
        redColor = colorRed;
        blueColor = colorBlue;
        // Written last, after the four colours; for example, setColorsWithFlag(a, b, c, d, true)
        // followed by setColors(...) leaves isOverridden false.
        colorsOverridden = overridden;
    }

    /** 返回覆盖标记 */
    public static boolean isOverridden() {
        return colorsOverridden;
    }
}
