/*
 * Lays the menu behind a root view and slides that view sideways by a progress value from 0 to 1,
 * driven either by a horizontal drag or by openMenu and closeMenu. onInterceptTouchEvent decides
 * when a gesture becomes a drag, onTouchEvent turns the finger's offset into progress, and on
 * release settleTo animates to the nearer end. Every change of progress goes through
 * setDragProgress, which translates the root view, runs the optional ViewTransformer and tells the
 * drag listeners. Drag-state listeners hear onDragStart when a drag begins and onDragEnd once a
 * settle reaches its target. Without setRootView, progress and listeners still work but nothing
 * moves.
 */
package cloud.zentetro.compat.moremenu.slidingrootnav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.animation.ViewTransformer;

import callback.DragListener;
import callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the menu behind the root view and slides the root view aside, by a horizontal drag or by
 * openMenu/closeMenu. Progress runs from 0 (closed) to 1 (open, moved by maxDragDistance).
 */
public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {

    /**
     * Settle animation length in milliseconds, as ValueAnimator.setDuration takes it.
     */
    private static final long SETTLE_DURATION = 250;

    /**
     * The platform's scaled distance a finger must travel before a gesture counts as a drag.
     */
    private final int touchSlop;
    private final List<DragListener> dragListeners = new ArrayList<>();
    private final List<DragStateListener> dragStateListeners = new ArrayList<>();
    private ViewTransformer rootTransformation;
    private View rootView;
    private SlideGravity gravity = SlideGravity.LEFT;
    private int maxDragDistance;
    /**
     * 0 means closed and 1 fully open; isMenuClosed and isMenuOpened compare exactly, so only
     * settled values count as either.
     */
    private float dragProgress;
    private boolean menuLocked;
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * Progress when the gesture began; move offsets are added to it, so a drag that starts from
     * the open state closes the menu from there.
     */
    private float downProgress;
    /**
     * The running settle, if any; a new drag or settle cancels it first.
     */
    private ValueAnimator settleAnimator;

    public SlidingRootNavLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRootTransformation(ViewTransformer transformation) {
        rootTransformation = transformation;
    }

    public void setMaxDragDistance(int maxDragDistance) {
        this.maxDragDistance = maxDragDistance;
    }

    public void setGravity(SlideGravity gravity) {
        this.gravity = gravity;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void addDragListener(DragListener listener) {
        dragListeners.add(listener);
    }

    public void addDragStateListener(DragStateListener listener) {
        dragStateListeners.add(listener);
    }

    public float getDragProgress() {
        return dragProgress;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, no gesture is taken, so every touch stays with the children.
        if (menuLocked) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downProgress = dragProgress;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A drag starts only when horizontal travel passes the touch slop and outweighs
                // vertical travel, so vertical scrolling still reaches the content. With a slop of
                // 8, dx 12 and dy 5 start a drag; dx 12 and dy 20 do not.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    startDrag();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the children and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menuLocked) {
            return false;
        }
        switch (ev.getActionMasked()) {
            // A down arrives here only when no child took it; returning true keeps the following
            // events coming.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downProgress = dragProgress;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reached when events came straight here, without interception having started the
                // drag.
                if (!dragging) {
                    startDrag();
                }
                // direction flips the sign for RIGHT. With maxDragDistance 400 and downProgress 0,
                // a 100 px move to the right gives 0.25 for LEFT, but -0.25, clamped to 0, for
                // RIGHT.
                float offset = (ev.getX() - downX) * gravity.direction;
                setDragProgress(Math.max(0f, Math.min(1f, downProgress + offset / maxDragDistance)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Release opens above 0.5 and closes otherwise, exactly 0.5 included.
                    settleTo(dragProgress > 0.5f ? 1f : 0f, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        // Stopping a running settle lets the drag take over from the current position; the
        // settle's cancel flag keeps it from reporting an end.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        dragging = true;
        // If a settle moved progress after the down, the drag continues from there instead of
        // jumping back.
        downProgress = dragProgress;
        for (DragStateListener l : dragStateListeners) {
            l.onDragStart();
        }
    }

    private void setDragProgress(float progress) {
        dragProgress = progress;
        if (rootView != null) {
            // Translation is progress times distance times direction: 0.5 with 400 px and RIGHT
            // gives -200 px.
            rootView.setTranslationX(progress * maxDragDistance * gravity.direction);
            if (rootTransformation != null) {
                rootTransformation.apply(progress, rootView);
            }
        }
        for (DragListener l : dragListeners) {
            l.onDrag(progress);
        }
    }

    private void endDrag() {
        for (DragStateListener l : dragStateListeners) {
            // onDragEnd receives true only when the menu settled fully open.
            l.onDragEnd(dragProgress == 1f);
        }
    }

    private void settleTo(float target, boolean animated) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        // Without animation, or when already at the target, listeners get the final value and
        // onDragEnd at once.
        if (!animated || dragProgress == target) {
            setDragProgress(target);
            endDrag();
            return;
        }
        settleAnimator = ValueAnimator.ofFloat(dragProgress, target);
        settleAnimator.setDuration(SETTLE_DURATION);
        settleAnimator.addUpdateListener(a -> setDragProgress((float) a.getAnimatedValue()));
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator also calls onAnimationEnd after a cancel; this flag stops a cancelled
            // settle from jumping to its target and reporting an end.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    // Setting the exact target makes the exact comparisons in isMenuOpened and
                    // isMenuClosed hold.
                    setDragProgress(target);
                    endDrag();
                }
            }
        });
        settleAnimator.start();
    }

    @Override
    public boolean isMenuClosed() {
        return dragProgress == 0f;
    }

    @Override
    public boolean isMenuOpened() {
        return dragProgress == 1f;
    }

    public boolean isMenuHidden() {
        return isMenuClosed();
    }

    @Override
    public boolean isMenuLocked() {
        return menuLocked;
    }

    @Override
    public void setMenuLocked(boolean locked) {
        // The lock gates touch only; openMenu and closeMenu still move a locked menu.
        menuLocked = locked;
    }

    @Override
    public void openMenu() {
        openMenu(true);
    }

    @Override
    public void openMenu(boolean animated) {
        settleTo(1f, animated);
    }

    @Override
    public void closeMenu() {
        closeMenu(true);
    }

    @Override
    public void closeMenu(boolean animated) {
        settleTo(0f, animated);
    }

    @Override
    public SlidingRootNavLayout getLayout() {
        return this;
    }
}
