/*
 * Static holder of three colour resource ids for list rows, preset to the gray ripple and the
 * primary and secondary text colours. update swaps all three at once.
 */
package palette;

import androidx.annotation.ColorRes;

import com.mideza.vpnmaster.R;

/**
 * List row colours.
 */
public class ItemColors {
    @ColorRes
    private static int rippleColor = R.color.gray;
    @ColorRes
    private static int titleColor = R.color.textColorPrimary;
    @ColorRes
    private static int introColor = R.color.textColorSecondary;

    @ColorRes
    public static int getRippleColor() {
        return rippleColor;
    }

    @ColorRes
    public static int getTitleColor() {
        return titleColor;
    }

    @ColorRes
    public static int getIntroColor() {
        return introColor;
    }

    /**
     * Parameter order is ripple, title, intro; all three are ints, so a swapped call still
     * compiles.
     */
    public static void update(@ColorRes int ripple, @ColorRes int title, @ColorRes int intro) {
        rippleColor = ripple;
        titleColor = title;
        introColor = intro;
    }
}
