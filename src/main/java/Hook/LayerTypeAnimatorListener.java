/*
 * Gives a view a hardware layer while an Animator runs and removes the layer when it ends. Layer
 * type 2 is View.LAYER_TYPE_HARDWARE and 0 is LAYER_TYPE_NONE. After the end event the listener
 * removes itself, so later runs of the same animator no longer change the view's layer. Because
 * Animator.cancel also delivers onAnimationEnd, a cancelled animation also gets its layer reset.
 */
package Hook;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Paint;
import android.view.View;

public class LayerTypeAnimatorListener extends AnimatorListenerAdapter {
   public View view;

   public LayerTypeAnimatorListener(View view) {
      this.view = view;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      setLayerTypeForEnd(getViewForEnd(this), 0, (Paint)null);
      removeSelfListener(animator, this);
   }

   @Override
   public void onAnimationStart(Animator animator) {
      setLayerTypeForStart(getViewForStart(this), 2, (Paint)null);
   }

   public static View getViewForEnd(LayerTypeAnimatorListener owner) {
      return owner.view;
   }

   public static void setLayerTypeForEnd(View target, int layerType, Paint paint) {
      target.setLayerType(layerType, paint);
   }

   public static void removeSelfListener(Animator animator, Animator.AnimatorListener listener) {
      animator.removeListener(listener);
   }

   public static View getViewForStart(LayerTypeAnimatorListener owner) {
      return owner.view;
   }

   public static void setLayerTypeForStart(View target, int layerType, Paint paint) {
      target.setLayerType(layerType, paint);
   }
}
