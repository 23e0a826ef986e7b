package app.animation;

import android.view.View;

/**
 * Changes a view for a drag progress from 0 to 1.
 */
public interface ViewTransformer {
    void apply(float percent, View v);
}
