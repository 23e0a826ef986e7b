package cloud.zentetro.common.more.faq.bean.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Utility class with animators that change a view's height through its layout params.
 */
public class HeightAnimations {
    /**
     * Returns a {@link Animator} that animates view height from {@code from} to {@code to} pixels.
     */
    public static Animator animateHeight(final View view, final int from, final int to) {
        // Steps through whole pixels in either direction. For example, 120 to 300 sets each height
        // from 120 up to 300 over the run.
        final ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new HeightUpdateListener(view));
        return animator;
    }

    /**
     * An animator update listener that can be used with {@link #animateHeight(View, int, int)}.
     */
    public static class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final View view;

        public HeightUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(final ValueAnimator valueAnimator) {
            // The view must already have layout params. Calling setLayoutParams on every frame
            // requests a new layout.
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
            view.setLayoutParams(layoutParams);
        }
    }
}
