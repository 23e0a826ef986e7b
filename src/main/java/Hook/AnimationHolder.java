/*
 * Wraps either a view Animation or an Animator, never both: each constructor sets the other field
 * to null and throws IllegalStateException when its own argument is null, so exactly one field is
 * non-null.
 */
package Hook;

import android.animation.Animator;
import android.view.animation.Animation;

public class AnimationHolder {
   public final Animation animation;
   public final Animator animator;

   public AnimationHolder(Animator animator) {
      this.animation = null;
      this.animator = animator;
      if (this.animator == null) {
         throw new IllegalStateException(StringPool.animatorHolderError());
      }
   }

   public AnimationHolder(Animation animation) {
      this.animation = animation;
      this.animator = null;
      if (this.animation == null) {
         throw new IllegalStateException(StringPool.animationHolderError());
      }
   }
}
