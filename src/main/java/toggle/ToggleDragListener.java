/*
 * Adapts menu drag callbacks to a DrawerLayout.DrawerListener, reporting the given view as the
 * sliding drawer. A drag start reports STATE_DRAGGING and each progress value becomes
 * onDrawerSlide. A drag end reports opened or closed, then STATE_IDLE.
 */
package toggle;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import callback.DragListener;
import callback.DragStateListener;

/**
 * Feeds the menu's drag events to a DrawerLayout listener such as ActionBarDrawerToggle.
 */
public class ToggleDragListener implements DragListener, DragStateListener {

    private final DrawerLayout.DrawerListener adaptee;
    private final View drawer;

    public ToggleDragListener(DrawerLayout.DrawerListener adaptee, View drawer) {
        this.adaptee = adaptee;
        this.drawer = drawer;
    }

    @Override
    public void onDrag(float progress) {
        adaptee.onDrawerSlide(drawer, progress);
    }

    @Override
    public void onDragStart() {
        adaptee.onDrawerStateChanged(DrawerLayout.STATE_DRAGGING);
    }

    @Override
    public void onDragEnd(boolean isMenuOpened) {
        if (isMenuOpened) {
            adaptee.onDrawerOpened(drawer);
        } else {
            adaptee.onDrawerClosed(drawer);
        }
        // Idle is sent after opened or closed, so the listener sees the final position before the
        // state settles.
        adaptee.onDrawerStateChanged(DrawerLayout.STATE_IDLE);
    }
}
