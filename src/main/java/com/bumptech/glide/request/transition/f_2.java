package com.bumptech.glide.request.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Applies a transition to a resource through an adapter.
 *
 * @param <R> the type of resource that this transition applies to.
 */
public interface f_2<R> {

    /**
     * Applies a transition to the given resource.
     *
     * @param current Current resource
     * @param adapter Adapter for interacting with UI (e.g. view).
     */
    boolean a(R current, a_2 adapter);

    /**
     * Gives access to the view and drawable the transition works on.
     */
    interface a_2 {
        /**
         * Returns the {@link View View} that this transition operates on.
         */
        View getView();

        /**
         * Replaces the current {@link Drawable Drawable} with the given {@link Drawable Drawable}.
         */
        void b(Drawable drawable);

        /**
         * Returns the {@link Drawable Drawable} currently shown or null if none is
         * present.
         */
        @Nullable
        Drawable c();
    }
}
