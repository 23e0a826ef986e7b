package app.config2;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import app.build.AppResources;

/**
 * Static palette whose defaults come from AppResources. A getter returns something other than
 * these only after update stores it.
 */
public class PaletteColors {
    @DrawableRes
    private static int primaryResId = AppResources.Colors.colorPrimary;
    @ColorRes
    private static int primaryDarkResId = AppResources.Colors.colorPrimaryDark;
    @ColorRes
    private static int textPrimaryResId = AppResources.Colors.textColorPrimary;
    @ColorRes
    private static int textSecondaryResId = AppResources.Colors.textColorSecondary;
    @ColorRes
    private static int grayResId = AppResources.Colors.gray;

    // ------------------------------
    // Getters
    // ------------------------------

    @DrawableRes
    public static int getPrimaryResId() {
        return primaryResId;

    }

    @ColorRes
    public static int getPrimaryDarkResId() {
        return primaryDarkResId;
    }

    @ColorRes
    public static int getGrayResId() {
        return grayResId;
    }

    @ColorRes
    public static int getTextPrimaryResId() {
        return textPrimaryResId;
    }

    @ColorRes
    public static int getTextSecondaryResId() {
        return textSecondaryResId;
    }

    // ------------------------------
    // Setter
    // ------------------------------

    public static void update(@DrawableRes int primary, @ColorRes int primaryDark, @ColorRes int textPrimary,
            @ColorRes int textSecondary, @ColorRes int
            gray) {
        // Replaces all five ids at once, unchecked. Parameters run primary, primaryDark,
        // textPrimary, textSecondary, gray, which is not the getter order, so match arguments by
        // name.
        PaletteColors.primaryResId = primary;
        PaletteColors.primaryDarkResId = primaryDark;
        PaletteColors.textPrimaryResId = textPrimary;
        PaletteColors.textSecondaryResId = textSecondary;
        PaletteColors.grayResId = gray;

    }
}
