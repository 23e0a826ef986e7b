/*
 * Lets a SlidingRootNavLayout stand in for a DrawerLayout. The overridden drawer methods forward
 * to the adaptee and ignore the gravity argument, so every edge maps to the one menu. setAdaptee
 * must be called before any of them runs, because each reads adaptee without a check.
 */
package cloud.zentetro.compat.moremenu.slidingrootnav.util;

import android.content.Context;

import androidx.drawerlayout.widget.DrawerLayout;

import cloud.zentetro.compat.moremenu.slidingrootnav.SlidingRootNavLayout;

public class ActionBarToggleAdapter extends DrawerLayout {

    private SlidingRootNavLayout adaptee;

    public ActionBarToggleAdapter(Context context) {
        super(context);
    }

    public void setAdaptee(SlidingRootNavLayout srnLayout) {
        adaptee = srnLayout;
    }

    @Override
    public int getDrawerLockMode(int gravity) {
        // A locked menu reports a lock that matches its current position. An unlocked menu always
        // reports LOCK_MODE_UNLOCKED, whether it is shown or hidden.
        if (adaptee.isMenuLocked() && adaptee.isMenuHidden()) {
            return LOCK_MODE_LOCKED_CLOSED;
        }

        if (adaptee.isMenuLocked() && !adaptee.isMenuHidden()) {
            return LOCK_MODE_LOCKED_OPEN;
        }

        return LOCK_MODE_UNLOCKED;
    }

    @Override
    public void closeDrawer(int edgeGravity) {
        adaptee.closeMenu();
    }

    @Override
    public void openDrawer(int edgeGravity) {
        adaptee.openMenu();
    }

    @Override
    public boolean isDrawerVisible(int edgeGravity) {
        return !adaptee.isMenuHidden();
    }
}
