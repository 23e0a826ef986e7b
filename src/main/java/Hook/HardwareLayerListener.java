/*
 * Wraps another animation listener and, when the animation ends, handles the view's layer first
 * and then passes the end event on. A view that is detached before API 24 gets its layer type set
 * to none at once. Otherwise an AnimationEndTask for this listener is posted to the view.
 */
package Hook;

import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

public class HardwareLayerListener extends AnimationListenerWrapper {
   /**
    * Not final; every read of the target view goes through this field.
    */
   public View view;

   public HardwareLayerListener(View view, Animation.AnimationListener listener) {
      super(listener);
      this.view = view;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      View hostView = getHostView(this);
      // Detached views before API 24 get their layer reset at once, otherwise the reset is posted.
      if (!isAttachedToWindow(hostView) && Build.VERSION.SDK_INT < 24) {
         // Layer type 0 is View.LAYER_TYPE_NONE, and a null paint means no paint settings for the
         // layer.
         setLayerTypeNow(getLayerView(this), 0, (Paint)null);
      } else {
         postUpdate(getPostView(this), createUpdateTask(this));
      }

      // Forwarded only after the layer step, and skipped when no listener was wrapped.
      Animation.AnimationListener listener = getWrappedListener(this);
      if (listener != null) {
         listener.onAnimationEnd(animation);
      }

   }

   public static View getHostView(HardwareLayerListener owner) {
      return owner.view;
   }

   public static boolean isAttachedToWindow(View target) {
      return ViewHelper.isAttachedToWindow(target);
   }

   public static View getLayerView(HardwareLayerListener owner) {
      return owner.view;
   }

   public static void setLayerTypeNow(View target, int layerType, Paint paint) {
      target.setLayerType(layerType, paint);
   }

   public static View getPostView(HardwareLayerListener owner) {
      return owner.view;
   }

   public static AnimationEndTask createUpdateTask(HardwareLayerListener owner) {
      return new AnimationEndTask(owner);
   }

   public static boolean postUpdate(View target, Runnable task) {
      return target.post(task);
   }

   public static Animation.AnimationListener getWrappedListener(AnimationListenerWrapper wrapper) {
      return wrapper.wrappedListener;
   }
}
