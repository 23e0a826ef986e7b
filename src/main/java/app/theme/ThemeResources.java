/*
 * Static registry of colour and drawable resource IDs, each defaulting to a config.R resource and
 * read through a getter. setColorsFull overwrites nine of the values in one call, and setColors
 * changes only green and orange by passing the other seven current values back into setColorsFull.
 * greenAccentColor and goldColor have no setter here, so they keep their defaults.
 */
package app.theme;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * 资源管理类，颜色/图标都在此配置生效
 */
public class ThemeResources {
    /**
     * 绿色
     */
    @ColorRes
    private static int greenColor = config.R.color.green;
    /**
     * 对比色
     */
    @ColorRes
    private static int orangeColor = config.R.color.materialOrrange;
    /**
     * 透明白色
     */
    @ColorRes
    private static int transparentWhite = config.R.color.transparent_white;
    /**
     * Seeded from transparentWhite only at class init; the two are independent afterwards, and
     * setColorsFull takes a separate argument for each.
     */
    @ColorRes
    private static int transparentWhiteColor = transparentWhite;
    /**
     * 白色
     */
    @ColorRes
    private static int whiteColor = config.R.color.white;
    /**
     * 启用按钮背景
     */
    @DrawableRes
    private static int enabledButtonBackground = config.R.drawable.shape_enable_btn_bg;
    /**
     * Disabled-state background; only setColorsFull changes it.
     */
    @DrawableRes
    private static int disabledButtonBackground = config.R.drawable.shape_disable_btn_bg;
    /**
     * 加速图标
     */
    @DrawableRes
    private static int fastIcon = config.R.mipmap.ic_fast;
    /**
     * Material 绿色
     */
    @ColorRes
    private static int greenAccentColor = config.R.color.materialGreen;
    /**
     * 金色
     */
    @ColorRes
    private static int goldColor = config.R.color.gold;
    /**
     * 启用按钮背景资源
     */
    @DrawableRes
    private static int enabledButtonBgRes = config.R.drawable.shape_enable_btn_bg;

    @ColorRes
    public static int getOrangeColor() {
        return orangeColor;
    }

    @DrawableRes
    public static int getEnabledButtonBackground() {
        return enabledButtonBackground;
    }

    @ColorRes
    public static int getTransparentWhiteColor() {
        return transparentWhiteColor;
    }

    @DrawableRes
    public static int getDisabledButtonBackground() {
        return disabledButtonBackground;
    }

    @DrawableRes
    public static int getEnabledButtonBgRes() {
        return enabledButtonBgRes;
    }

    @ColorRes
    public static int getWhiteColor() {
        return whiteColor;
    }

    @DrawableRes
    public static int getFastIcon() {
        return fastIcon;
    }

    @ColorRes
    public static int getGreenAccentColor() {
        return greenAccentColor;
    }

    @ColorRes
    public static int getGreenColor() {
        return greenColor;
    }

    @ColorRes
    public static int getTransparentWhite() {
        return transparentWhite;
    }

    @ColorRes
    public static int getGoldColor() {
        return goldColor;
    }

    /**
     * Current field values are read at call time, so earlier setColorsFull choices survive; for
     * example, a custom fastIcon set before still stays after setColors(g, o).
     */
    public static void setColors(@ColorRes int colorGreen, @ColorRes int colorOrange) {
        // The other seven resources keep their current values.
        setColorsFull(colorGreen, colorOrange, transparentWhite, transparentWhiteColor, whiteColor,
                enabledButtonBackground, enabledButtonBgRes, disabledButtonBackground, fastIcon);
    }

    /**
     * Argument order differs from field declaration order: enabled background, enabled background
     * resource, disabled background, then fast icon; all are plain ints, so a swapped pair still
     * compiles.
     */
    public static void setColorsFull(@ColorRes int colorGreen, @ColorRes int colorOrange, @ColorRes int colorTransWhite, @ColorRes int colorTransWhiteClr, @ColorRes int colorWhite, @DrawableRes int iconEnableBtnBg, @DrawableRes int iconEnableBtnRes, @DrawableRes int iconDisableBtnBg, @DrawableRes int iconFast) {
        greenColor = colorGreen;
        orangeColor = colorOrange;
        transparentWhite = colorTransWhite;
        transparentWhiteColor = colorTransWhiteClr;
        whiteColor = colorWhite;
        enabledButtonBackground = iconEnableBtnBg;
        enabledButtonBgRes = iconEnableBtnRes;
        disabledButtonBackground = iconDisableBtnBg;
        fastIcon = iconFast;
    }
}
