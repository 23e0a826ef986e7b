/*
 * Keeps four resource ids for buttons in static fields, all -1 until update sets them together.
 */
package app.config2;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

public class ButtonColors {

    /**
     * -1 marks an id that has not been set, and the getters return it unchanged before update
     * runs.
     */
    @ColorRes
    private static int iconResId = -1;
    @ArrayRes
    private static int startResId = -1;
    @ArrayRes
    private static int endResId = -1;
    @DrawableRes
    private static int strokeResId = -1;

    // ------------------------------
    // Getters
    // ------------------------------

    public static int getStrokeResId() {
        return strokeResId;
    }

    public static int getEndResId() {
        return endResId;
    }

    public static int getStartResId() {
        return startResId;
    }

    public static int getIconResId() {
        return iconResId;
    }

    // ------------------------------
    // Setter
    // ------------------------------

    public static void update(@ColorRes int iconResId, @ArrayRes int startResId, @ArrayRes int endResId,
            @DrawableRes int strokeResId) {
        // All four ids are replaced in one call and there is no single-id setter, so to keep some
        // ids, pass their current values from the getters.
        ButtonColors.iconResId = iconResId;
        ButtonColors.startResId = startResId;
        ButtonColors.endResId = endResId;
        ButtonColors.strokeResId = strokeResId;
    }
}
