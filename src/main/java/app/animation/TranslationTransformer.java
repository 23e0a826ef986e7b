/*
 * Moves a view vertically from no offset toward a fixed end offset, with each step's value from
 * Interpolations.lerp and the given fraction.
 */
package app.animation;

import android.view.View;

import app.interpolation.Interpolations;

/**
 * Translation transformer for animations.
 */
public class TranslationTransformer implements ViewTransformer {

  private final static float START_TRANSLATION_Y = 0f;
  private final float endTranslationY;

  public TranslationTransformer(float endTranslationY) {
    this.endTranslationY = endTranslationY;
  }

  @Override
  public void apply(float percent, View v) {
    float newTranslationY = Interpolations.lerp(percent, START_TRANSLATION_Y, endTranslationY);
    // Only Y translation is written; any X translation already on the view stays as it is.
    v.setTranslationY(newTranslationY);
  }
}
