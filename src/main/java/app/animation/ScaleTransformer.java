/*
 * Scales a view uniformly from its natural size of 1 toward a fixed end scale, with each step's
 * value from Interpolations.lerp.
 */
package app.animation;

import android.view.View;

import app.interpolation.Interpolations;

/**
 * Scale transformer for animations.
 */
public class ScaleTransformer implements ViewTransformer {

  private final static float START_SCALE = 1f;
  private final float endScale;

  public ScaleTransformer(float endScale) {
    this.endScale = endScale;
  }

  @Override
  public void apply(float percent, View v) {
    float newScale = Interpolations.lerp(percent, START_SCALE, endScale);
    // X and Y get the same value, so the view keeps its aspect ratio.
    v.setScaleX(newScale);
    v.setScaleY(newScale);
  }
}
