/*
 * Converts bitmaps to PNG bytes, or to drawables backed by the application's resources.
 */
package cloud.zentetro.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

import cloud.zentetro.base.util.ContextHolder;

/**
 * Bitmap conversions.
 */
public class BitmapUtils {

    /**
     * The bitmap as PNG bytes.
     */
    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality 100 and keeps the full image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        // A null bitmap gives null. The resources come from the application context, so no
        // activity is needed.
        return bitmap == null ? null : new BitmapDrawable(ContextHolder.getAppContext().getResources(), bitmap);
    }
}
