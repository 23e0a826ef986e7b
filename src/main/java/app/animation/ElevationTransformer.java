/*
 * Sets a view's elevation from a start of 0 toward a fixed end value, passing the animation
 * fraction and both ends to Interpolations.lerp.
 */
package app.animation;

import android.os.Build;
import android.view.View;

import app.interpolation.Interpolations;

/**
 * Elevation transformer for animations.
 */
public class ElevationTransformer implements ViewTransformer {

  private final static float START_ELEVATION = 0f;
  private final float endElevation;

  public ElevationTransformer(float endElevation) {
    this.endElevation = endElevation;
  }

  @Override
  public void apply(float percent, View v) {
    // setElevation only exists from API 21, so on older devices this transformer leaves the view
    // unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      v.setElevation(Interpolations.lerp(percent, START_ELEVATION, endElevation));
    }
  }
}
