/*
 * Wraps an activity's content in a SlidingRootNav built from the given drawer layout and fills the
 * drawer's item container through MoreMenuFactory. It forwards drag progress, and the open state
 * at the end of each drag, to listeners that can be set at any time. init must run before
 * openMenu, closeMenu or isMenuClosed, since all three use the built menu.
 */
package cloud.zentetro.compat.moremenu;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.callback.BooleanCallback;
import app.callback.FloatCallback;

import callback.DragStateListener;

import cloud.zentetro.compat.moremenu.slidingrootnav.SlidingRootNav;
import cloud.zentetro.compat.moremenu.slidingrootnav.SlidingRootNavBuilder;

import res.R;

/**
 * Builds the slide menu around the activity's content and fills it with the menu items.
 */
public class SlideMenuHelper {

    /**
     * Null until init runs.
     */
    private SlidingRootNav slidingRootNav;
    /**
     * This is read when a drag ends, not at init, so a listener set after init is still told.
     * While it is null, no one is told.
     */
    private BooleanCallback stateListener;
    private FloatCallback slideListener;

    public void init(AppCompatActivity activity, Toolbar toolbar, Bundle savedInstanceState,
                     @LayoutRes int drawerLayout, @LayoutRes int itemLayout) {
        slidingRootNav = new SlidingRootNavBuilder(activity)
                .setToolbar(toolbar)
                .setMenuLayoutRes(drawerLayout)
                .setSavedState(savedInstanceState)
                .addDragListener(progress -> {
                    // The field is read on every drag event, so replacing or clearing the listener
                    // takes effect at once.
                    if (slideListener != null) {
                        slideListener.onProgress(progress);
                    }
                })
                .addDragStateListener(new DragStateListener() {
                    @Override
                    public void onDragStart() {
                    }

                    @Override
                    public void onDragEnd(boolean isMenuOpened) {
                        if (stateListener != null) {
                            stateListener.onToggle(isMenuOpened);
                        }
                    }
                })
                .build();
        // The drawer layout must contain slide_menu_items_container. The items are added after
        // build, once the menu view exists.
        ViewGroup container = slidingRootNav.getLayout().findViewById(R.id.slide_menu_items_container);
        MoreMenuFactory.addMenuItems(activity, container, itemLayout);
    }

    public void setStateListener(BooleanCallback listener) {
        stateListener = listener;
    }

    public void setSlideListener(FloatCallback listener) {
        slideListener = listener;
    }

    public void openMenu() {
        slidingRootNav.openMenu();
    }

    public void closeMenu() {
        slidingRootNav.closeMenu();
    }

    public boolean isMenuClosed() {
        return slidingRootNav.isMenuClosed();
    }
}
