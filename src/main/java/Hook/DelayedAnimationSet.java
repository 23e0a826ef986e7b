/*
 * Wraps one Animation in an AnimationSet and defers ViewGroup.endViewTransition for the child view
 * until the wrapped animation has finished and frames have stopped arriving. The constructor posts
 * the set itself to the parent as a Runnable. Each getTransformation call sets ready and records
 * when the wrapped animation is over. run re-posts itself while ready keeps getting set. Once
 * ended is true, getTransformation reports that no more frames are needed.
 */
package Hook;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public class DelayedAnimationSet extends AnimationSet implements Runnable {
   /**
    * Set once the wrapped animation reports no further transformation; after that
    * getTransformation no longer calls the superclass.
    */
   public boolean animationDone;
   public final View childView;
   /**
    * Becomes true right after endViewTransition, and from then on getTransformation returns false.
    */
   public boolean ended;
   public final ViewGroup parentGroup;
   /**
    * Starts true, so the first run always re-posts instead of ending the transition at once.
    */
   public boolean ready;

   public DelayedAnimationSet(Animation animation, ViewGroup parentGroup, View childView) {
      // false means each added animation keeps its own interpolator rather than sharing the set's.
      super(false);
      this.ready = true;
      this.parentGroup = parentGroup;
      this.childView = childView;
      addChildAnimation(this, animation);
      postToParent(getParentForPost(this), this);
   }

   public static void addChildAnimation(AnimationSet set, Animation animation) {
      set.addAnimation(animation);
   }

   public static ViewGroup getParentForPost(DelayedAnimationSet owner) {
      return owner.parentGroup;
   }

   public static boolean postToParent(ViewGroup group, Runnable task) {
      return group.post(task);
   }

   public static ViewGroup getParentForStart(DelayedAnimationSet owner) {
      return owner.parentGroup;
   }

   public static ViewCallbackAttacher attachStartCallback(View target, Runnable task) {
      return ViewCallbackAttacher.attach(target, task);
   }

   public static ViewGroup getParentForTransform(DelayedAnimationSet owner) {
      return owner.parentGroup;
   }

   public static ViewCallbackAttacher attachTransformCallback(View target, Runnable task) {
      return ViewCallbackAttacher.attach(target, task);
   }

   public static ViewGroup getParentForRun(DelayedAnimationSet owner) {
      return owner.parentGroup;
   }

   public static boolean postRunnable(ViewGroup group, Runnable task) {
      return group.post(task);
   }

   public static ViewGroup getParentForEnd(DelayedAnimationSet owner) {
      return owner.parentGroup;
   }

   public static View getChildView(DelayedAnimationSet owner) {
      return owner.childView;
   }

   public static void endChildTransition(ViewGroup group, View child) {
      group.endViewTransition(child);
   }

   @Override
   public boolean getTransformation(long currentTime, Transformation transformation) {
      this.ready = true;
      if (this.animationDone) {
         return !this.ended;
      } else {
         if (!super.getTransformation(currentTime, transformation)) {
            this.animationDone = true;
            // When the wrapped animation first reports it is over, this set is handed with the
            // parent to ViewCallbackAttacher as the task to run.
            attachStartCallback(getParentForStart(this), this);
         }

         // Returns true even on the frame where the wrapped animation ended, so drawing continues
         // until run sets ended.
         return true;
      }
   }

   @Override
   public boolean getTransformation(long currentTime, Transformation transformation, float scale) {
      this.ready = true;
      if (this.animationDone) {
         return !this.ended;
      } else {
         if (!super.getTransformation(currentTime, transformation, scale)) {
            this.animationDone = true;
            attachTransformCallback(getParentForTransform(this), this);
         }

         return true;
      }
   }

   // Re-posts itself while transformations keep arriving, then ends the child's view transition.
   @Override
   public void run() {
      // For example, run clears ready and re-posts; if no frame is drawn before the next run,
      // ready is still false and the transition ends even though animationDone is false.
      if (!this.animationDone && this.ready) {
         this.ready = false;
         postRunnable(getParentForRun(this), this);
      } else {
         endChildTransition(getParentForEnd(this), getChildView(this));
         this.ended = true;
      }
   }
}
