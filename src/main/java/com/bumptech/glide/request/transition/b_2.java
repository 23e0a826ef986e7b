package com.bumptech.glide.request.transition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Uses the {@link android.graphics.Bitmap} resource itself as the bitmap to transition.
 */
public class b_2 extends BitmapContainerTransitionFactory<Bitmap> {
    public b_2(@NonNull TransitionFactory<Drawable> target) {
        super(target);
    }

    /**
     * Returns the given bitmap unchanged as the one to transition to.
     */
    @Override
    @NonNull
    protected Bitmap getBitmap(@NonNull Bitmap current) {
        return current;
    }
}
