/*
 * Drives the per-cycle bookkeeping of a SpinnerDrawable from the lifecycle callbacks of an
 * animator. Each repeat finalizes the current PulseState step, snapshots the drawable's three
 * values and advances its cycle index. A pending restart instead restarts the animator at a fixed
 * duration and deactivates the spinner. PulseState.repeatCount counts repeats since the last
 * start.
 */
package Hook;

import android.animation.Animator;

public class RepeatAnimatorListener implements Animator.AnimatorListener {
    public final PulseState state;
    public final SpinnerDrawable spinner;

    public RepeatAnimatorListener(PulseState state, SpinnerDrawable spinner) {
        this.state = state;
        this.spinner = spinner;
    }

    @Override
    public void onAnimationRepeat(Animator anim) {
        PulseState pulseStateStateRef = getStateRef(this);
        SpinnerDrawable spinnerDrawableSpinnerOwner = getSpinnerOwner(this);
        // update is called with 1.0f and true first, so the values copied next reflect the state
        // after that call.
        updateState(pulseStateStateRef, 1.0f, spinnerDrawableSpinnerOwner, true);
        SpinnerDrawable spinnerDrawable = getSpinnerHolder(this);
        spinnerDrawable.savedFirst = spinnerDrawable.first;
        spinnerDrawable.savedSecond = spinnerDrawable.second;
        spinnerDrawable.savedThird = spinnerDrawable.third;
        // The index wraps modulo the length of cycleValues; with four values, index 3 advances to
        // 0.
        setSpinnerFrame(spinnerDrawable, (spinnerDrawable.cycleIndex + 1) % getSpinnerFrames(spinnerDrawable).length);
        PulseState pulseStateStateHolder = getStateHolder(this);
        // A pending restart is consumed once: the flag is cleared, the animator is cancelled and
        // started again with duration 1332, and the spinner is deactivated. repeatCount is not
        // incremented on this path.
        if (pulseStateStateHolder.restartPending) {
            pulseStateStateHolder.restartPending = false;
            cancelAnimator(anim);
            anim.setDuration(1332);
            startAnimator(anim);
            setSpinnerActive(getSpinnerRef(this), false);
            return;
        }
        pulseStateStateHolder.repeatCount += 1.0f;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Zeroes repeatCount whenever the animator reports a start, so the count is relative to
        // the latest start.
        getStateOwner(this).repeatCount = 0.0f;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    public static SpinnerDrawable getSpinnerRef(RepeatAnimatorListener repeatAnimatorListener) {
        return (SpinnerDrawable) repeatAnimatorListener.spinner;
    }

    public static void setSpinnerActive(SpinnerDrawable spinnerDrawable, boolean z) {
        spinnerDrawable.setActive(z);
    }

    public static PulseState getStateOwner(RepeatAnimatorListener repeatAnimatorListener) {
        return (PulseState) repeatAnimatorListener.state;
    }

    public static PulseState getStateRef(RepeatAnimatorListener repeatAnimatorListener) {
        return (PulseState) repeatAnimatorListener.state;
    }

    public static SpinnerDrawable getSpinnerOwner(RepeatAnimatorListener repeatAnimatorListener) {
        return (SpinnerDrawable) repeatAnimatorListener.spinner;
    }

    public static void updateState(PulseState pulseState, float f, SpinnerDrawable spinnerDrawable, boolean z) {
        pulseState.update(f, spinnerDrawable, z);
    }

    public static PulseState getStateHolder(RepeatAnimatorListener repeatAnimatorListener) {
        return (PulseState) repeatAnimatorListener.state;
    }

    public static SpinnerDrawable getSpinnerHolder(RepeatAnimatorListener repeatAnimatorListener) {
        return (SpinnerDrawable) repeatAnimatorListener.spinner;
    }

    public static int[] getSpinnerFrames(SpinnerDrawable spinnerDrawable) {
        return (int[]) spinnerDrawable.cycleValues;
    }

    public static void setSpinnerFrame(SpinnerDrawable spinnerDrawable, int i) {
        spinnerDrawable.setCycleIndex(i);
    }

    public static void cancelAnimator(Animator animator) {
        animator.cancel();
    }

    public static void startAnimator(Animator animator) {
        animator.start();
    }
}
