package cloud.zentetro.compat.moremenu;

import b.u_2;
import b.x0_2;

/**
 * Holds a title string resource, an icon drawable resource and the type used to dispatch clicks.
 */
public class MoreMenuItem {
    @x0_2
    public int titleResId;
    @u_2
    public int iconResId;
    public MoreMenuItemType type;



    public MoreMenuItem(@x0_2 int titleResId, @u_2 int iconResId, MoreMenuItemType type) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.type = type;
    }
}
