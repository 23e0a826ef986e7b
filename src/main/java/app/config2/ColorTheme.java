/*
 * Holds three theme resource ids in static fields, starting from the gray, white and black color
 * resources, and update replaces them together.
 */
package app.config2;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.mideza.vpnmaster.R;

/**
 * 可修改主题色数据集合
 */
public class ColorTheme {
    @ColorRes
    private static int primaryResId = R.color.gray;
    @DrawableRes
    private static int secondaryResId = R.color.white;
    @ColorRes
    private static int tertiaryResId = R.color.black;

    // ------------------------------
    // Getters
    // ------------------------------

    @ColorRes
    public static int getPrimaryResId() {
        return primaryResId;

    }

    @DrawableRes
    public static int getSecondaryResId() {
        return secondaryResId;
    }

    @ColorRes
    public static int getTertiaryResId() {
        return tertiaryResId;
    }

    // ------------------------------
    // Setter
    // ------------------------------

    public static void update(@ColorRes int primary, @DrawableRes int secondary, @ColorRes int tertiary) {
        // Parameters map in declared order (primary, secondary, tertiary), and all three change on
        // every call.
        ColorTheme.primaryResId = primary;
        ColorTheme.secondaryResId = secondary;
        ColorTheme.tertiaryResId = tertiary;
    }
}
