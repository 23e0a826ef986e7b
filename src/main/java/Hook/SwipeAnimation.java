/*
 * On each frame of the animation, the progress is passed straight to the given
 * SwipeRefreshLayout's setAnimationProgress.
 */
package Hook;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Simple class used to control the SwipeRefreshLayout refresh animation
 */
public class SwipeAnimation extends Animation {

    public final SwipeRefreshLayout swipeRefreshLayout;

    public SwipeAnimation(final SwipeRefreshLayout layout) {
        super();
        this.swipeRefreshLayout = layout;
    }

    /**
     * n is the interpolated time, normally from 0 to 1 while running; the Transformation is left
     * unchanged.
     */
    @Override
    public void applyTransformation(final float n, final Transformation Transformation) {
        this.swipeRefreshLayout.setAnimationProgress(n);
    }
}
