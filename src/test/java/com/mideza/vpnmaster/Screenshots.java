/*
 * Renders a laid-out activity's window with capture, then writes that bitmap with save to a path
 * whose missing directories are created first.
 */
package com.mideza.vpnmaster;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Draws an activity's window into a Bitmap and saves it as PNG (needs @GraphicsMode(NATIVE)). */
public final class Screenshots {
    private Screenshots() {}

    public static Bitmap capture(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The size comes from the decor view's current layout: before layout both sizes are zero,
        // and createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static File save(Bitmap bitmap, File file) throws IOException {
        // Taking the absolute file first gives a relative path, such as
        // target/screenshots/start.png, a parent directory to create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
