/*
 * Mutable record of one view animation: the animator and its view, started and running flags,
 * layout edges, and a set of value slots. The constructor sets startValue, currentValue and
 * defaultValue to the Transition2.USE_DEFAULT marker and leaves cachedValue, endValue,
 * pendingValue and both holders null.
 */
package Hook;

import android.animation.Animator;
import android.view.View;

public class AnimationState {
    public Animator animator;
    public View view;
    public boolean started;
    public boolean running;
    /**
     * These are boxed, so each starts as null rather than false.
     */
    public Boolean finished;
    public Boolean cancelled;
    public int top;
    public int bottom;
    public int left;
    public int right;
    public ActionMarker listenerHolder;
    public Object cachedValue;
    public Object startValue;
    public Object endValue;
    public Object currentValue;
    public Object pendingValue;
    public Object defaultValue;
    public ValueHolder startHolder;
    public ValueHolder endHolder;

    public AnimationState() {
        Object defaultMarker = Transition2.USE_DEFAULT;
        this.cachedValue = null;
        this.startValue = defaultMarker;
        this.endValue = null;
        this.currentValue = defaultMarker;
        this.pendingValue = null;
        this.defaultValue = defaultMarker;
        this.startHolder = null;
        this.endHolder = null;
    }
}
