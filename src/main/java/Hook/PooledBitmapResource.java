/*
 * Wraps a Bitmap and the BitmapStore it goes back to as a loaded resource. obtain returns null for
 * a null bitmap instead of constructing, while the constructor checks both the bitmap and the pool
 * through DeviceUtils. get hands out the same bitmap, getSize reports its byte size through
 * BitmapUtil, prepare calls Bitmap.prepareToDraw, and recycle puts the bitmap into the pool.
 */
package Hook;

import android.graphics.Bitmap;

public class PooledBitmapResource implements LoadedResource, OnFinishListener {
    public final Bitmap bitmap;
    public final BitmapStore pool;

    public PooledBitmapResource(Bitmap bitmap, BitmapStore pool) {
        // The bitmap is checked before the pool, so when both are null the bitmap's message is the
        // one used.
        checkNotNull(bitmap, BitmapResourceMessages.nullBitmapMessage());
        this.bitmap = bitmap;
        checkNotNullPool(pool, BitmapResourceMessages.nullPoolMessage());
        this.pool = pool;
    }

    /**
     * Suits callers for whom a missing bitmap is normal; a null pool with a non-null bitmap still
     * goes to the constructor's check.
     */
    public static PooledBitmapResource obtain(Bitmap bitmap, BitmapStore pool) {
        if (bitmap == null) {
            return null;
        } else {
            return newInstance(bitmap, pool);
        }
    }

    public static Object checkNotNull(Object obj, String message) {
        return DeviceUtils.requireNonNullWithMessage(obj, message);
    }

    public static Object checkNotNullPool(Object obj, String message) {
        return DeviceUtils.requireNonNullWithMessage(obj, message);
    }

    public static PooledBitmapResource newInstance(Bitmap bitmap, BitmapStore pool) {
        return new PooledBitmapResource(bitmap, pool);
    }

    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @Override
    public Object get() {
        return getBitmapForGet(this);
    }

    public static Bitmap getBitmapForGet(PooledBitmapResource resource) {
        return resource.bitmap;
    }

    @Override
    public int getSize() {
        return getByteCount(getBitmapForSize(this));
    }

    public static int getByteCount(Bitmap bitmap) {
        return BitmapUtil.getByteSize(bitmap);
    }

    public static Bitmap getBitmapForSize(PooledBitmapResource resource) {
        return resource.bitmap;
    }

    @Override
    public void recycle() {
        // The Bitmap handed out by get is the same object put into the pool here, so after recycle
        // it no longer belongs to this resource alone.
        getPool(this).put(getBitmapForPool(this));
    }

    public static Bitmap getBitmapForPool(PooledBitmapResource resource) {
        return resource.bitmap;
    }

    public static BitmapStore getPool(PooledBitmapResource resource) {
        return resource.pool;
    }

    @Override
    public void prepare() {
        // Bitmap.prepareToDraw lets the platform get the pixels ready before the first draw, off
        // the drawing path.
        prepareToDraw(getBitmap(this));
    }

    public static void prepareToDraw(Bitmap bitmap) {
        bitmap.prepareToDraw();
    }

    public static Bitmap getBitmap(PooledBitmapResource resource) {
        return resource.bitmap;
    }
}
