/*
 * Static holder of four colour resource IDs with config.R defaults; setColors replaces all four at
 * once, and the getters return the current values.
 */
package app.theme;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

public class StatusColors {
    @DrawableRes
    private static int grayColor = config.R.color.gray;
    @ColorRes
    private static int whiteColor = config.R.color.white;
    @ColorRes
    private static int blackColor = config.R.color.black;
    /**
     * Initialised from grayColor only at class load, so it holds the gray default until setColors
     * assigns it separately.
     */
    @ColorRes
    private static int defaultColor = grayColor;

    @DrawableRes
    public static int getGrayColor() {
        return grayColor;
    }

    @ColorRes
    public static int getBlackColor() {
        return blackColor;
    }

    @ColorRes
    public static int getDefaultColor() {
        return defaultColor;
    }

    @ColorRes
    public static int getWhiteColor() {
        return whiteColor;
    }

    public static void setColors(@DrawableRes int colorGray, @ColorRes int colorWhite, @ColorRes int colorBlack, @ColorRes int colorDefault) {
        grayColor = colorGray;
        whiteColor = colorWhite;
        blackColor = colorBlack;
        defaultColor = colorDefault;
    }
}
