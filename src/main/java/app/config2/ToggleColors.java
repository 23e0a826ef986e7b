/*
 * Holds the on and off color ids for a toggle, defaulting to the black and white color resources,
 * and update replaces both at once.
 */
package app.config2;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.mideza.vpnmaster.R;

public class ToggleColors {
    @ColorRes
    private static int onColor = R.color.black;
    @ColorRes
    private static int offColor = R.color.white;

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
        // The first argument sets the on color and the second the off color.
        ToggleColors.onColor = onColor;
        ToggleColors.offColor = offColor;
    }
}
