/*
 * Cross-fades from the drawable the adapter currently shows to the new one. It builds a two-layer
 * TransitionDrawable, starts it with the stored duration and cross-fade flag, and hands it to the
 * adapter to display.
 */
package com.bumptech.glide.request.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * Fades in new drawable from a different drawable.
 */
public class d_2 implements f_2<Drawable> {
    /**
     * Transition length in milliseconds, as passed to TransitionDrawable.startTransition.
     */
    private final int a;
    private final boolean b;

    public d_2(int duration, boolean crossFadeEnabled) {
        this.a = duration;
        this.b = crossFadeEnabled;
    }

    @Override
    public boolean a(Drawable current, f_2.a_2 adapter) {
        Drawable previous = adapter.c();
        if (previous == null) {
            // A ColorDrawable with color 0 is fully transparent, so when nothing is shown yet the
            // new drawable fades in from empty.
            previous = new ColorDrawable(0);
        }
        TransitionDrawable result = new TransitionDrawable(new Drawable[]{ previous, current });
        result.setCrossFadeEnabled(b);
        result.startTransition(a);
        adapter.b(result);
        return true;
    }
}
