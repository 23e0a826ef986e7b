/*
 * Treats the source as a BitmapContainer and wraps its bitmap in a BitmapResource tied to the pool
 * given at construction.
 */
package Hook;

import android.graphics.Bitmap;

public final class BitmapResourceDecoder implements ResourceDecoder {
    public final BitmapPool bitmapPool;

    @Override
    public Resource decode(Object source, int width, int height, OptionSet options) {
        final Bitmap bitmap = ((BitmapContainer) source).get();
        return createResource(bitmap, getBitmapPool(this));
    }

    @Override
    public boolean handles(Object source, OptionSet options) {
        BitmapContainer container = (BitmapContainer) source;
        return true;
    }

    public BitmapResourceDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    public static BitmapPool getBitmapPool(BitmapResourceDecoder decoder) {
        return decoder.bitmapPool;
    }

    public static BitmapResource createResource(Bitmap bitmap, BitmapPool bitmapPool) {
        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}
