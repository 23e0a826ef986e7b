/*
 * A Runnable carrying one NinePatchDrawable to a RemoteNinePatchLoader; when run, it hands the
 * drawable to onSecondDrawable. The callback executes on whichever thread runs this object.
 */
package Hook;

import android.graphics.drawable.NinePatchDrawable;

public final class DrawableBinder implements Runnable {
    private final RemoteNinePatchLoader target;
    private final NinePatchDrawable drawable;

    public DrawableBinder(RemoteNinePatchLoader target, NinePatchDrawable drawable) {
        this.target = target;
        this.drawable = drawable;
    }

    public static RemoteNinePatchLoader getTarget(DrawableBinder binder) {
        return binder.target;
    }

    public static NinePatchDrawable getDrawable(DrawableBinder binder) {
        return binder.drawable;
    }

    public static void applySecondDrawable(RemoteNinePatchLoader target, NinePatchDrawable drawable) {
        target.onSecondDrawable(drawable);
    }

    @Override
    public final void run() {
        applySecondDrawable(getTarget(this), getDrawable(this));
    }
}
