/*
 * A Runnable carrying one NinePatchDrawable to a RemoteNinePatchLoader; when run, it passes the
 * drawable to onFirstDrawable. It holds no other state, so the callback executes on whichever
 * thread runs it.
 */
package Hook;

import android.graphics.drawable.NinePatchDrawable;

public final class DrawableApplier implements Runnable {
    private final RemoteNinePatchLoader target;
    private final NinePatchDrawable drawable;

    public DrawableApplier(RemoteNinePatchLoader target, NinePatchDrawable drawable) {
        this.target = target;
        this.drawable = drawable;
    }

    public static RemoteNinePatchLoader getTarget(DrawableApplier applier) {
        return applier.target;
    }

    public static NinePatchDrawable getDrawable(DrawableApplier applier) {
        return applier.drawable;
    }

    public static void applyFirstDrawable(RemoteNinePatchLoader target, NinePatchDrawable drawable) {
        target.onFirstDrawable(drawable);
    }

    @Override
    public final void run() {
        applyFirstDrawable(getTarget(this), getDrawable(this));
    }
}
