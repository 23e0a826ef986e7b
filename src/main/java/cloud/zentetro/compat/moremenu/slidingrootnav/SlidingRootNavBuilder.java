/*
 * Collects options for a sliding root menu and builds it in build(). build takes the single child
 * of the container (android.R.id.content unless one was set), removes it, and wraps it in a new
 * SlidingRootNavLayout configured with the transformations, drag distance, gravity and listeners.
 * The layout's children are the menu, a HiddenMenuClickConsumer and the former content, and the
 * layout takes the content's place in the container. Setters only store values and are read at
 * build time; the Dp variants convert with dpToPx when they are called.
 */
package cloud.zentetro.compat.moremenu.slidingrootnav;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.FloatRange;

import callback.DragListener;
import callback.DragStateListener;

import cloud.zentetro.compat.moremenu.slidingrootnav.util.ActionBarToggleAdapter;
import cloud.zentetro.compat.moremenu.slidingrootnav.util.HiddenMenuClickConsumer;

import toggle.ToggleDragListener;

import app.animation.ElevationTransformer;
import app.animation.ScaleTransformer;
import app.animation.TranslationTransformer;
import app.animation.ViewTransformer;

import transform.CompositeTransformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlidingRootNavBuilder {

    /**
     * Default scale passed to ScaleTransformer when no transformation has been added.
     */
    private static final float MENU_DRAG_RATIO = 0.65f;
    /**
     * Default content translation in dp; at density 2.0 it becomes 16 px.
     */
    private static final int CONTENT_MARGIN_DP = 8;
    /**
     * Default maximum drag distance in dp; at density 2.625 it is 180 * 2.625 = 472.5, which
     * rounds to 473 px.
     */
    private static final int MAX_DRAG_DISTANCE_DP = 180;

    private Activity activity;
    private List<ViewTransformer> transformations;
    private List<DragListener> dragListeners;
    private List<DragStateListener> dragStateListeners;
    private ViewGroup container;
    private Bundle savedState;
    private View menuView;
    private int maxDragDistance;
    private SlideGravity gravity;
    private int menuLayoutRes;
    private boolean menuLocked;
    private Toolbar toolbar;
    private boolean openOnStart;

    /**
     * The activity is needed at once, because the default drag distance is converted with its
     * display density.
     */
    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
        this.transformations = new ArrayList<>();
        this.dragListeners = new ArrayList<>();
        this.dragStateListeners = new ArrayList<>();
        gravity = SlideGravity.LEFT;
        maxDragDistance = dpToPx(MAX_DRAG_DISTANCE_DP);
    }

    /**
     * Listeners are added in registration order, and setupToolbar later appends the toggle's
     * listener after them.
     */
    private SlidingRootNavLayout createLayout(View contentView) {
        SlidingRootNavLayout slidingRootNavLayout = new SlidingRootNavLayout(activity);
        slidingRootNavLayout.setId(slidingnav.R.id.srn_root_layout);
        slidingRootNavLayout.setRootTransformation(createTransformation());
        slidingRootNavLayout.setMaxDragDistance(maxDragDistance);
        slidingRootNavLayout.setGravity(gravity);
        slidingRootNavLayout.setRootView(contentView);
        for (DragListener dragListener : dragListeners) {
            slidingRootNavLayout.addDragListener(dragListener);
        }
        for (DragStateListener dragStateListener : dragStateListeners) {
            slidingRootNavLayout.addDragStateListener(dragStateListener);
        }
        return slidingRootNavLayout;
    }

    // Falls back to a scale and a translation when no transformation was added.
    private ViewTransformer createTransformation() {
        // Adding any transformation drops these defaults entirely; for example, a lone
        // addElevationDp call gives elevation with no scale or translation.
        if (transformations.isEmpty()) {
            return new CompositeTransformation(Arrays.asList(
                    new ScaleTransformer(MENU_DRAG_RATIO),
                    new TranslationTransformer(dpToPx(CONTENT_MARGIN_DP))));
        }
        return new CompositeTransformation(transformations);
    }

    /**
     * Multiplies by the activity's density and rounds with Math.round; 8 dp at density 1.5 gives
     * 12 px.
     */
    private int dpToPx(int dp) {
        return Math.round(activity.getResources().getDisplayMetrics().density * dp);
    }

    /**
     * The looked-up container is cached in the field. Exactly one child is required, because build
     * moves that child into the new layout; zero or several children throw IllegalStateException.
     */
    private ViewGroup findContainer() {
        if (container == null) {
            container = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        if (container.getChildCount() != 1) {
            throw new IllegalStateException();
        }
        return container;
    }

    /**
     * A view given through setMenuView takes priority over the layout resource, and with neither
     * set this throws IllegalStateException. The layout is passed as parent but the view is not
     * attached, so it gets matching layout params and build attaches it.
     */
    private View inflateMenu(SlidingRootNavLayout slidingRootNavLayout) {
        if (menuView == null) {
            if (menuLayoutRes == 0) {
                throw new IllegalStateException();
            }
            menuView = LayoutInflater.from(activity).inflate(menuLayoutRes, slidingRootNavLayout, false);
        }
        return menuView;
    }

    public SlidingRootNavBuilder addDragListener(DragListener dragListener) {
        dragListeners.add(dragListener);
        return this;
    }

    public SlidingRootNavBuilder addDragStateListener(DragStateListener dragStateListener) {
        dragStateListeners.add(dragStateListener);
        return this;
    }

    public SlidingRootNavBuilder addTransformation(ViewTransformer transformation) {
        transformations.add(transformation);
        return this;
    }

    /**
     * Acts only when a toolbar was set. The toggle is built around an ActionBarToggleAdapter whose
     * adaptee is the layout, syncState sets its initial state, and the ToggleDragListener is
     * registered for both drag progress and drag state. build passes the menu view as contentView.
     */
    protected void setupToolbar(SlidingRootNavLayout slidingRootNavLayout, View contentView) {
        if (toolbar != null) {
            ActionBarToggleAdapter actionBarToggleAdapter = new ActionBarToggleAdapter(activity);
            actionBarToggleAdapter.setAdaptee(slidingRootNavLayout);
            ActionBarDrawerToggle drawerToggle;
            drawerToggle = new ActionBarDrawerToggle(activity, actionBarToggleAdapter, toolbar, compat.R.string.srn_drawer_open, compat.R.string.srn_drawer_close);
            drawerToggle.syncState();
            ToggleDragListener dragListener = new ToggleDragListener(drawerToggle, contentView);
            slidingRootNavLayout.addDragListener(dragListener);
            slidingRootNavLayout.addDragStateListener(dragListener);
        }
    }

    public SlidingRootNav build() {
        ViewGroup target = findContainer();
        // The child must be read before removeAllViews detaches it.
        View contentView = target.getChildAt(0);
        target.removeAllViews();
        SlidingRootNavLayout slidingRootNavLayout = createLayout(contentView);
        View menuView = inflateMenu(slidingRootNavLayout);
        setupToolbar(slidingRootNavLayout, menuView);
        HiddenMenuClickConsumer clickConsumer = new HiddenMenuClickConsumer(activity);
        clickConsumer.setMenuHost(slidingRootNavLayout);
        // These calls fix the child order: menu at index 0, click consumer at 1, content at 2.
        slidingRootNavLayout.addView(menuView);
        slidingRootNavLayout.addView(clickConsumer);
        slidingRootNavLayout.addView(contentView);
        target.addView(slidingRootNavLayout);
        // Opening at start happens only on a fresh start; any saved state, even an empty Bundle,
        // skips it.
        if (savedState == null && openOnStart) {
            slidingRootNavLayout.openMenu(false);
        }
        slidingRootNavLayout.setMenuLocked(menuLocked);
        return slidingRootNavLayout;
    }

    public SlidingRootNavBuilder setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    /**
     * Converts with the current density, whereas the px variant stores the value unchanged.
     */
    public SlidingRootNavBuilder setMaxDragDistanceDp(int maxDragDistance) {
        return setMaxDragDistance(dpToPx(maxDragDistance));
    }

    public SlidingRootNavBuilder setMaxDragDistance(int maxDragDistance) {
        this.maxDragDistance = maxDragDistance;
        return this;
    }

    public SlidingRootNavBuilder setGravity(SlideGravity gravity) {
        this.gravity = gravity;
        return this;
    }

    public SlidingRootNavBuilder setMenuLayoutRes(@LayoutRes int menuLayoutRes) {
        this.menuLayoutRes = menuLayoutRes;
        return this;
    }

    public SlidingRootNavBuilder setMenuLocked(boolean menuLocked) {
        this.menuLocked = menuLocked;
        return this;
    }

    public SlidingRootNavBuilder setOpenOnStart(boolean openOnStart) {
        this.openOnStart = openOnStart;
        return this;
    }

    public SlidingRootNavBuilder setMenuView(View menuView) {
        this.menuView = menuView;
        return this;
    }

    /**
     * Each add call appends another transformation, so repeated calls stack rather than replace.
     */
    public SlidingRootNavBuilder addTranslationDp(@IntRange(from = 0L) int translationDp) {
        return addTranslationPx(dpToPx(translationDp));
    }

    public SlidingRootNavBuilder addTranslationPx(@IntRange(from = 0L) int translationPx) {
        transformations.add(new TranslationTransformer(translationPx));
        return this;
    }

    /**
     * The annotation bounds maxScale from below at about 0.01.
     */
    public SlidingRootNavBuilder addScale(@FloatRange(from = 0.009999999776482582) float maxScale) {
        transformations.add(new ScaleTransformer(maxScale));
        return this;
    }

    public SlidingRootNavBuilder addElevationDp(int maxElevation) {
        return addElevationPx(dpToPx(maxElevation));
    }

    public SlidingRootNavBuilder addElevationPx(int maxElevationPx) {
        transformations.add(new ElevationTransformer(maxElevationPx));
        return this;
    }

    /**
     * build only checks whether this is null, to decide whether to skip openOnStart.
     */
    public SlidingRootNavBuilder setSavedState(Bundle savedInstanceState) {
        this.savedState = savedInstanceState;
        return this;
    }

    public SlidingRootNavBuilder setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }
}
