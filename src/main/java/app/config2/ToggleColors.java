package app.config2;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import app.build.AppResources;

/**
 * Defaults are black for on and white for off.
 */
public class ToggleColors {
    @ColorRes
    private static int onColor = AppResources.Colors.black;
    @ColorRes
    private static int offColor = AppResources.Colors.white;

    // ------------------------------
    // Getters
    // ------------------------------

    @ColorRes
    public static int getOffColor() {
        return offColor;
    }

    @ColorRes
    public static int getOnColor() {
        return onColor;
    }

    // ------------------------------
    // Setter
    // ------------------------------

    public static void update(@DrawableRes int onColor, @DrawableRes int offColor) {
        // Arguments run on then off, the reverse of the getter order above.
        ToggleColors.onColor = onColor;
        ToggleColors.offColor = offColor;
    }
}
