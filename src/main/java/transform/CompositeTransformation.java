/*
 * Applies every transformer in the list to the same view and percent, in list order, so a later
 * one can override what an earlier one set.
 */
package transform;

import android.view.View;

import app.animation.ViewTransformer;

import java.util.List;

/**
 * Applies each transformation in turn.
 */
public class CompositeTransformation implements ViewTransformer {

    /**
     * Kept by reference, so changes to the caller's list show up on the next apply.
     */
    private final List<? extends ViewTransformer> transformations;

    public CompositeTransformation(List<? extends ViewTransformer> transformations) {
        this.transformations = transformations;
    }

    @Override
    public void apply(float percent, View v) {
        for (ViewTransformer t : transformations) {
            t.apply(percent, v);
        }
    }
}
