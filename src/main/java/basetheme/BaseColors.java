/*
 * Holds the text and highlight colour resource ids in static fields. They start from the app's
 * theme colours and can be swapped together.
 */
package basetheme;

import androidx.annotation.ColorRes;

import com.mideza.vpnmaster.R;

/**
 * Text and highlight colours.
 */
public class BaseColors {
    @ColorRes
    private static int textColorRes = R.color.textColorPrimary;
    @ColorRes
    private static int highlightColorRes = R.color.colorAccent;

    @ColorRes
    public static int getTextColorRes() {
        return textColorRes;
    }

    @ColorRes
    public static int getHighlightColorRes() {
        return highlightColorRes;
    }

    /**
     * Replaces both ids at once. Later getter calls see the new values; colours already applied to
     * views are not changed here.
     */
    public static void update(@ColorRes int text, @ColorRes int highlight) {
        textColorRes = text;
        highlightColorRes = highlight;
    }
}
