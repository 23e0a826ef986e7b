/*
 * Drives a PulseState from a ValueAnimator. On each frame the animated value goes first to
 * updateProgress and then to applyProgress with the flag false, both times with the
 * SpinnerDrawable. The PulseState is then invalidated so it redraws.
 */
package Hook;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

public class DrawableAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	/**
	 * The field named drawable holds the PulseState and the field named state holds the
	 * SpinnerDrawable. Both are read on every frame.
	 */
	public final PulseState drawable;
	public final SpinnerDrawable state;

	public DrawableAnimatorListener(PulseState drawable, SpinnerDrawable state) {
		this.drawable = drawable;
		this.state = state;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The animator must produce Float values, as ValueAnimator.ofFloat does. Any other type
		// throws ClassCastException, and a null fails on unboxing.
		float value = unboxFloat((Float) getAnimatedValue(valueAnimator));
		applyFraction(getDrawableOwner(this), value, getStateOwner(this));
		applyFractionWithFlag(getDrawableForSecond(this), value, getStateForSecond(this), false);
		// invalidateSelf asks for a redraw, so it comes after both progress updates have been
		// applied.
		invalidateDrawable(getDrawableForInvalidate(this));
	}

	public static Object getAnimatedValue(ValueAnimator valueAnimator) {
		return valueAnimator.getAnimatedValue();
	}

	public static float unboxFloat(Float f) {
		return f;
	}

	public static PulseState getDrawableOwner(DrawableAnimatorListener listener) {
		return listener.drawable;
	}

	public static SpinnerDrawable getStateOwner(DrawableAnimatorListener listener) {
		return listener.state;
	}

	public static void applyFraction(PulseState drawable, float value, SpinnerDrawable state) {
		drawable.updateProgress(value, state);
	}

	public static PulseState getDrawableForSecond(DrawableAnimatorListener listener) {
		return listener.drawable;
	}

	public static SpinnerDrawable getStateForSecond(DrawableAnimatorListener listener) {
		return listener.state;
	}

	public static void applyFractionWithFlag(PulseState drawable, float value, SpinnerDrawable state, boolean flag) {
		drawable.applyProgress(value, state, flag);
	}

	public static PulseState getDrawableForInvalidate(DrawableAnimatorListener listener) {
		return listener.drawable;
	}

	public static void invalidateDrawable(Drawable drawable) {
		drawable.invalidateSelf();
	}
}
