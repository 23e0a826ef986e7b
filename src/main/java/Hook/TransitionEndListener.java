/*
 * Cleans up after a view's animation: when the animator ends it ends the view's transition on the
 * scene root, reads and then clears the animator kept in the Transition2, and, if one was stored
 * and the view is no longer a child of the scene root, asks the TransitionHost to move that
 * Transition2 to its target state.
 */
package Hook;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class TransitionEndListener extends AnimatorListenerAdapter {
    public final TransitionHost transition;
    public final ViewGroup sceneRoot;
    public final View view;
    public final Transition2 info;

    public TransitionEndListener(TransitionHost transition, ViewGroup sceneRoot, View view, Transition2
            info) {
        this.transition = transition;
        this.sceneRoot = sceneRoot;
        this.view = view;
        this.info = info;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        endViewTransition(sceneRootOf(this), viewOf(this));
        // Read before the clear so the check below still knows whether an animator was stored.
        Animator info = getAnimator(infoOf(this));
        setAnimator(infoForClear(this), null);
        // indexOfChild returns -1 when the view is not a direct child of sceneRoot; both
        // conditions must hold for the state change.
        if (info != null && indexOfView(sceneRootForIndex(this), viewForIndex(this)) < 0) {
            transitionOf(this).moveToState(infoForCallback(this), getInfoCount(infoForCallback(this)), 0,
                    0, false);
        }
    }

    public static ViewGroup sceneRootOf(TransitionEndListener listener) { return listener.sceneRoot; }
    public static View viewOf(TransitionEndListener listener) { return listener.view; }
    public static void endViewTransition(ViewGroup sceneRoot, View view) { sceneRoot.endViewTransition(view); }
    public static Transition2 infoOf(TransitionEndListener listener) { return listener.info; }
    public static Animator getAnimator(Transition2 info) { return info.getAnimator(); }
    public static Transition2 infoForClear(TransitionEndListener listener) { return listener.info; }
    public static void setAnimator(Transition2 info, Animator animation) { info.setAnimator(animation); }
    public static ViewGroup sceneRootForIndex(TransitionEndListener listener) { return listener.sceneRoot; }
    public static View viewForIndex(TransitionEndListener listener) { return listener.view; }
    public static int indexOfView(ViewGroup sceneRoot, View view) { return sceneRoot.indexOfChild(view); }
    public static TransitionHost transitionOf(TransitionEndListener listener) { return listener.transition; }
    public static Transition2 infoForCallback(TransitionEndListener listener) { return listener.info; }
    /**
     * Returns the target state, which onAnimationEnd passes to moveToState alongside the fixed 0,
     * 0, false.
     */
    public static int getInfoCount(Transition2 info) { return info.getTargetState(); }
}
