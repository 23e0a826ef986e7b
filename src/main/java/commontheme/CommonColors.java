/*
 * Static holder of two colour resource ids, starting at the common root and content backgrounds.
 * update replaces both, and later getter calls return the new ids.
 */
package commontheme;

import androidx.annotation.ColorRes;

import com.mideza.vpnmaster.R;

/**
 * Screen background colours shared by the settings screens.
 */
public class CommonColors {
    @ColorRes
    private static int rootBackgroundColor = R.color.common_root_bg;
    @ColorRes
    private static int contentColorRes = R.color.common_content_bg;

    @ColorRes
    public static int getRootBackgroundColor() {
        return rootBackgroundColor;
    }

    @ColorRes
    public static int getContentColorRes() {
        return contentColorRes;
    }

    /**
     * Not synchronized; only reads made after this call see the new pair.
     */
    public static void update(@ColorRes int rootBackground, @ColorRes int content) {
        rootBackgroundColor = rootBackground;
        contentColorRes = content;
    }
}
