/*
 * One menu entry, made of a title string resource, an icon drawable resource and the type that
 * clicks are dispatched on.
 */
package cloud.zentetro.compat.moremenu;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class MoreMenuItem {
    @StringRes
    public int titleResId;
    @DrawableRes
    public int iconResId;
    public MoreMenuItemType type;



    public MoreMenuItem(@StringRes int titleResId, @DrawableRes int iconResId, MoreMenuItemType type) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.type = type;
    }
}
