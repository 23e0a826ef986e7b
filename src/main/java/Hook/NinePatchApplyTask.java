/*
 * Runnable that passes the drawable captured at construction to the loader's onThirdDrawable when
 * run. Nothing happens until run is called, so the caller decides when, and on which thread, the
 * hand-off takes place.
 */
package Hook;

import android.graphics.drawable.NinePatchDrawable;

public final class NinePatchApplyTask implements Runnable {
    private final RemoteNinePatchLoader target;
    private final NinePatchDrawable drawable;

    public NinePatchApplyTask(RemoteNinePatchLoader target, NinePatchDrawable drawable) {
        this.target = target;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        applyDrawable(getTarget(this), getDrawable(this));
    }

    public static RemoteNinePatchLoader getTarget(NinePatchApplyTask receiver) {
        return receiver.target;
    }

    public static NinePatchDrawable getDrawable(NinePatchApplyTask receiver) {
        return receiver.drawable;
    }

    public static void applyDrawable(RemoteNinePatchLoader target, NinePatchDrawable drawable) {
        target.onThirdDrawable(drawable);
    }
}
