package palette;

import common.R;

/**
 * Colours of a region cell in the selector.
 */
public class ItemColors {
    public static int getRippleColor() {
        return R.color.selector_item_ripple;
    }

    public static int getTitleColor() {
        return R.color.selector_item_title;
    }

    public static int getIntroColor() {
        return R.color.selector_item_intro;
    }
}
