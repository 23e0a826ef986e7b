/*
 * Static holder for one set of display values: five resource ids and three strings. iconResId and
 * colorResId start at -1, labelResId at 0, and backgroundResId and accentResId at real resources.
 * The strings start at null. update replaces all eight values together.
 */
package app.config2;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.mideza.vpnmaster.R;

public class UiStyle {
    @DrawableRes
    private static int iconResId = -1;
    /**
     * Defaults to 0 rather than -1, so any check for an unset label must compare against 0.
     */
    @StringRes
    private static int labelResId = 0;
    private static String title;
    @DrawableRes
    private static int colorResId = -1;
    @ColorRes
    private static int backgroundResId = R.color.black;
    private static String subtitle;
    private static String message;
    /**
     * Starts as a real drawable, so the getter returns a usable id before update runs.
     */
    @DrawableRes
    private static int accentResId = R.drawable.ic_smart_flag;

    // ------------------------------
    // Getters
    // ------------------------------

    @DrawableRes
    public static int getIconResId() {
        return iconResId;
    }

    @StringRes
    public static int getLabelResId() {
        return labelResId;
    }

    public static String getTitle() {
        return title;
    }

    @DrawableRes
    public static int getColorResId() {
        return colorResId;
    }

    @ColorRes
    public static int getBackgroundResId() {
        return backgroundResId;
    }

    public static String getSubtitle() {
        return subtitle;
    }

    public static String getMessage() {
        return message;
    }

    @DrawableRes
    public static int getAccentResId() {
        return accentResId;
    }

    // ------------------------------
    // Setter
    // ------------------------------

    public static void update(@DrawableRes int icon,
                              @StringRes int labelResId,
                              @DrawableRes int colorResId,
                              @ColorRes int backgroundResId,
                              @DrawableRes int accentIcon,
                              String title,
                              String subtitle,
                              String message) {
        // Argument order is icon, labelResId, colorResId, backgroundResId, accentIcon, then title,
        // subtitle and message, so accentIcon, the fifth, lands in accentResId. Every call also
        // overwrites the three strings, so passing null clears them.
        UiStyle.iconResId = icon;
        UiStyle.labelResId = labelResId;
        UiStyle.colorResId = colorResId;
        UiStyle.backgroundResId = backgroundResId;
        UiStyle.accentResId = accentIcon;
        UiStyle.title = title;
        UiStyle.subtitle = subtitle;
        UiStyle.message = message;
    }

}
