/*
 * Base for view animations built on one AnimatorSet per instance: a subclass fills the set in
 * setupAnimators, and play centres the pivot, calls that hook, starts the set and attaches a
 * one-shot listener that fires the caller's end callback. The set is created once in the
 * constructor and reused by every play call.
 */
package cloud.zentetro.common.animation.effects;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import callback.AnimationEndCallback;

import cloud.zentetro.common.animation.helper.AnimationHelper;

public abstract class AnimationEffect {
    private static final int DEFAULT_DURATION = 700;

    private AnimatorSet animatorSet;

    protected long duration = DEFAULT_DURATION;

    public AnimationEffect() {
        animatorSet = new AnimatorSet();
    }

    protected abstract void setupAnimators(View view);

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    /**
     * The pivot is half the measured size, so a 200x100 view gets (100, 50); before the view is
     * measured both are 0.
     */
    public void centerPivot(View view) {
        AnimationHelper.setPivotX(view, view.getMeasuredWidth() / 2.0f);
        AnimationHelper.setPivotY(view, view.getMeasuredHeight() / 2.0f);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void play(View view, final AnimationEndCallback callback) {
        centerPivot(view);
        setupAnimators(view);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener drops itself so a later play on the same set does not fire this
                // callback again.
                animation.removeListener(this);
                if (callback == null) {
                    return;
                }
                callback.onEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
