package cloud.zentetro.compat.moremenu.slidingrootnav.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import cloud.zentetro.compat.moremenu.slidingrootnav.SlidingRootNavLayout;

/**
 * Lies between the menu and the content and eats touches while the menu is closed, so the hidden
 * menu's items cannot be clicked through the moved content.
 */
public class HiddenMenuClickConsumer extends View {

    private SlidingRootNavLayout menuHost;

    public HiddenMenuClickConsumer(Context context) {
        super(context);
    }

    public void setMenuHost(SlidingRootNavLayout layout) {
        this.menuHost = layout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return menuHost.isMenuClosed();
    }
}
