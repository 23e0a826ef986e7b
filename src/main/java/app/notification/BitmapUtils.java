/*
 * Fits a bitmap into an 80 by 80 transparent ARGB_8888 square. It scales the image to 80 pixels
 * wide, keeps the aspect ratio and centres it vertically. It returns null for null or recycled
 * input.
 */
package app.notification;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import cloud.zentetro.base.util.Logger;

public class BitmapUtils {

    @Nullable
    public static Bitmap fitToSquare(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return null;

        Bitmap dstBitmap = null;
        int size = 80;
        try {
            // The height keeps the aspect ratio. For example, a 160x80 source gives height 40 and
            // dy 20, so it is drawn over rows 20 to 60. A source taller than it is wide gets a
            // negative dy and loses its top and bottom.
            float height = (size * 1.0f / bitmap.getWidth()) * bitmap.getHeight();
            int dy = (int) ((size - height) / 2.0f);
            bitmap = Bitmap.createScaledBitmap(bitmap, size, (int) height, true);
            Bitmap blankBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            blankBitmap.eraseColor(Color.parseColor("#00000000"));
            dstBitmap = blankBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(dstBitmap);
            Rect src = new Rect(0, 0, blankBitmap.getWidth(), blankBitmap.getHeight());
            Rect dst = new Rect(0, dy, bitmap.getWidth(), bitmap.getHeight() + dy);
            canvas.drawBitmap(blankBitmap, null, src, null);
            canvas.drawBitmap(bitmap, null, dst, null);
        } catch (Exception e) {
            // Errors such as a scaled height below 1, which createScaledBitmap rejects, are
            // logged; the result is null if the copy was never made.
            Logger.error("error", e);
        }
        return dstBitmap;
    }
}
