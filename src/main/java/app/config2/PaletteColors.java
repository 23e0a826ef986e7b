/*
 * Holds five palette resource ids in static fields, starting from the app's primary, primary dark,
 * text and gray color resources, and update replaces all five together.
 */
package app.config2;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.mideza.vpnmaster.R;

public class PaletteColors {
    /**
     * The defaults are real resource ids, so unlike the -1 holders these getters return usable
     * values before update runs.
     */
    @DrawableRes
    private static int primaryResId = R.color.colorPrimary;
    @ColorRes
    private static int primaryDarkResId = R.color.colorPrimaryDark;
    @ColorRes
    private static int textPrimaryResId = R.color.textColorPrimary;
    @ColorRes
    private static int textSecondaryResId = R.color.textColorSecondary;
    @ColorRes
    private static int grayResId = R.color.gray;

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
        // Parameters follow the order primary, primaryDark, textPrimary, textSecondary, gray, and
        // every call overwrites all five.
        PaletteColors.primaryResId = primary;
        PaletteColors.primaryDarkResId = primaryDark;
        PaletteColors.textPrimaryResId = textPrimary;
        PaletteColors.textSecondaryResId = textSecondary;
        PaletteColors.grayResId = gray;

    }
}
