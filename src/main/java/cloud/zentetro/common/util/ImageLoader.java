/*
 * Static wrappers that load images into ImageViews with Glide from drawables, bitmaps, files, URIs
 * and URL strings. The class also has helpers for pausing requests, trimming memory and
 * pre-downloading images to disk. Each WithFallback variant turns its fallback Bitmap into a
 * Drawable and delegates to the matching WithPlaceholder variant. Each short variant delegates
 * with -1 as its size or timeout argument. Bitmaps are encoded to bytes through BitmapUtils before
 * Glide gets them. cacheImageFile runs a Glide download on a ThreadPools executor and records the
 * url-to-path mapping in AdPrefs.
 */
package cloud.zentetro.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cloud.zentetro.base.util.ContextHolder;
import cloud.zentetro.base.util.ThreadPools;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;

import prefs.AdPrefs;

/**
 * 加载图片 - Loading images
 *
 */
public class ImageLoader {

    /**
     * 通过Drawable 加载图片 - Loading the image through Drawable
     */
    public static void showDrawable(Context context, final ImageView view, Drawable drawable) {
        // Sets the drawable directly without Glide, so context is not used and the call must be
        // made on the UI thread.
        view.setImageDrawable(drawable);
    }

    /**
     * 通过bitmap 加载图片 - Loading the image through bitmap
     */
    public static void showBitmap(final Context context, final ImageView view, final Bitmap bitmap) {
        showBitmapBytes(context, view, bitmap, -1);
    }

    /**
     * 通过bitmap 加载图片 - Loading the image through bitmap
     */
    public static void showBitmapBytes(
            final Context context,
            final ImageView view,
            final Bitmap bitmap,
            int timeout) {
        // A null bitmap leaves the view unchanged, still showing whatever it showed before.
        if (bitmap == null) {
            return;
        }
        // Encoding to bytes lets Glide load the image through its byte-array model.
        byte[] bytes = BitmapUtils.toBytes(bitmap);
        Glide.with(context).load(bytes).into(view);
    }

    /**
     * 通过bitmap 加载图片 - Loading the image through bitmap
     */
    public static void showBitmapWithFallback(
            final Context context,
            final ImageView view,
            Bitmap bitmap,
            Bitmap fallbackBitmap) {
        // The fallback bitmap becomes a Drawable here, so every fallback path shares the
        // Drawable-based implementation.
        showBitmapWithPlaceholder(
                context,
                view,
                bitmap,
                BitmapUtils.toDrawable(fallbackBitmap));
    }

    /**
     * 通过bitmap 加载图片 - Loading the image through bitmap
     */
    public static void showBitmapWithPlaceholder(
            final Context context,
            final ImageView view,
            Bitmap bitmap,
            Drawable fallbackDrawable) {
        // With no bitmap the fallback is shown at once and no Glide request starts; otherwise the
        // fallback is also Glide's error drawable if the bytes fail to load.
        if (bitmap == null) {
            view.setImageDrawable(fallbackDrawable);
            return;
        }
        byte[] bytes = BitmapUtils.toBytes(bitmap);
        Glide.with(context).load(bytes).error(fallbackDrawable).into(view);
    }

    /**
     * 通过file 加载图片 - Loading the image through file
     */
    public static void showFile(final Context context, final ImageView view, final File file) {
        showFileWithSize(context, view, file, -1);
    }

    /**
     * 通过file 加载图片 - Loading the image through file
     */
    public static void showFileWithSize(final Context context, final ImageView view, final File file, int size) {
        // Loading into an ImageView lets Glide size the decode to the view's laid-out size.
        Glide.with(context).load(file).into(view);
    }

    /**
     * 通过file 加载图片 - Loading the image through file
     */
    public static void showFileWithFallback(
            final Context context,
            final ImageView view,
            final File file,
            Bitmap fallbackBitmap) {
        showFileWithPlaceholder(
                context,
                view,
                file,
                BitmapUtils.toDrawable(fallbackBitmap));
    }

    /**
     * 通过file 加载图片 - Loading the image through file
     */
    public static void showFileWithPlaceholder(
            final Context context,
            final ImageView view,
            final File file,
            Drawable fallbackDrawable) {
        // A null file returns before any request, leaving the view as it was.
        if (file == null) {
            return;
        }
        Glide.with(context).load(file).into(view);
    }

    /**
     * 通过uri 加载图片 - Loading the image through uri
     */
    public static void showUri(final Context context, final ImageView view, final Uri uri) {
        showUriWithSize(context, view, uri, -1);
    }

    /**
     * 通过uri 加载图片 - Loading the image through uri
     */
    public static void showUriWithSize(
            final Context context,
            final ImageView view,
            final Uri uri,
            int timeout) {
        Glide.with(context).load(uri).into(view);
    }

    /**
     * 通过uri 加载图片 - Loading the image through uri
     */
    public static void showUriWithFallback(
            final Context context,
            final ImageView view,
            final Uri uri,
            Bitmap fallbackBitmap) {
        showUriWithPlaceholder(
                context,
                view,
                uri,
                BitmapUtils.toDrawable(fallbackBitmap));
    }

    /**
     * 通过uri 加载图片 - Loading the image through uri
     */
    public static void showUriWithPlaceholder(
            final Context context,
            final ImageView view,
            final Uri uri,
            Drawable fallbackDrawable) {
        // A null uri returns before any request, leaving the view as it was.
        if (uri == null) {
            return;
        }
        Glide.with(context).load(uri).into(view);
    }

    /**
     * 通过imageUrl 加载图片 - Loading the image through URL
     */
    public static void showImageUrl(final Context context, final ImageView view, final String imageUrl) {
        showImageUrlWithSize(context, view, imageUrl, -1);
    }

    /**
     * 通过imageUrl 加载图片 - Loading the image through URL
     */
    public static void showImageUrlWithSize(
            final Context context,
            final ImageView view,
            final String imageUrl,
            int timeoutInMilliseconds) {
        Glide.with(context).load(imageUrl).into(view);
    }

    /**
     * 通过imageUrl 加载图片 - Loading the image through URL
     */
    public static void showImageUrlWithFallback(
            final Context context,
            final ImageView view,
            final String imageUrl,
            Bitmap fallbackBitmap) {
        showImageUrlWithPlaceholder(
                context,
                view,
                imageUrl,
                BitmapUtils.toDrawable(fallbackBitmap));
    }

    /**
     * 通过imageUrl 加载图片 - Loading the image through URL
     */
    public static void showImageUrlWithPlaceholder(
            final Context context,
            final ImageView view,
            final String imageUrl,
            Drawable fallbackDrawable) {
        // Null and empty URLs both show the fallback at once instead of asking Glide to load
        // nothing.
        if (imageUrl == null) {
            view.setImageDrawable(fallbackDrawable);
            return;
        }
        if (imageUrl.equals("")) {
            view.setImageDrawable(fallbackDrawable);
            return;
        }
        // If Glide fails to load the URL, the same fallback is shown as its error drawable.
        Glide.with(context).load(imageUrl).error(fallbackDrawable).into(view);
    }

    /**
     * Parses the URL first, so a malformed string is reported to the listener as a Glide load
     * failure instead of throwing. The SimpleTarget replaces Glide's own ImageView handling. Only
     * BitmapDrawable results are set, as bitmaps, and the view is made VISIBLE on each ready
     * resource.
     */
    public static void showUrlWithOptions(Context context, ImageView imageView, String url, int timeout, RequestListener requestListener) {
        try {
            URL dUrl = new URL(url);
            Glide.with(context)
                    .load(dUrl)
                    .listener(requestListener)
                    .into(new com.bumptech.glide.request.target.SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            if (resource instanceof BitmapDrawable) {
                                imageView.setImageBitmap(((BitmapDrawable) resource).getBitmap());
                            }
                            imageView.setVisibility(View.VISIBLE);
                        }
                    });
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (requestListener != null) {
                // Reports the url as the model with a null target; the final true marks it as the
                // first resource.
                requestListener.onLoadFailed(new GlideException(e.getMessage()), url, null, true);
            }
        }
    }

    /**
     * Loads any model Glide accepts and forwards the outcome to an optional ImageLoadListener.
     */
    public static void loadWithCallback(Context context, ImageView imageView, Object model, ImageLoadListener listener) {
        Glide.with(context).load(model).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                                           Target<Drawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                if (listener != null) {
                    listener.onReady(resource);
                }
                // Returning false lets Glide still place the drawable in the ImageView; true would
                // stop that.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onFailure(e);
                }
                // Returning false lets Glide still apply its normal failure handling to the
                // target.
                return false;
            }
        }).into(imageView);
    }

    /**
     * Receives either the loaded drawable or Glide's exception, which can be null.
     */
    public interface ImageLoadListener {
        void onReady(Drawable drawable);
        void onFailure(Exception e);
    }

    /**
     * The builder that addFileCache and addResourceCache configure; it is null until initEngine
     * runs, so those setters need initEngine called first.
     */
    private static GlideBuilder engine;
    public static void initEngine() {
        // Each call replaces the builder, discarding cache settings made on the previous one.
        engine = new GlideBuilder();
    }

    /**
     * Pauses or resumes only the requests of the RequestManager that Glide.with returns for this
     * context.
     */
    public static void setRequestsPaused(Context applicationContext,boolean isPause) {
        if (isPause) {
            Glide.with(applicationContext).pauseRequests();
        } else {
            Glide.with(applicationContext).resumeRequests();
        }
    }

    /**
     * Disk cache named by path in the app's internal cache directory, limited to size bytes.
     */
    private static void addFileCache(String path, int size, Context context) {
        engine.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, path, size));
    }

    /**
     * Disk cache that prefers external cache storage and uses internal storage when external is
     * unavailable.
     */
    private static void addResourceCache(String path, int size, Context context) {
        engine.setDiskCache(new com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory(context, path, size));
    }

    private static void trimMemoryLow(Context context) {
        Glide.get(context).trimMemory((int) MemoryCategory.LOW.getMultiplier());
    }

    /**
     * Downloads url at original size on a background pool and stores the cached file's path in
     * AdPrefs, keyed by the url. retry allows one second attempt after an OutOfMemoryError.
     */
    public static void cacheImageFile(final Context context, final String url, final boolean retry) {
        if (url == null) {
            return;
        }

        Callable<File> callable = new Callable<File>() {
            @Override
            public File call() throws Exception {
                try {
                    // get() blocks until the download finishes, which is why it runs inside the
                    // Callable on a pool thread.
                    File file = Glide.with(context)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    return file;
                } catch (Exception exception) {
                } catch (OutOfMemoryError e) {
                    // Free memory and try once more
                    if (retry && com.bumptech.glide.util.Util.isOnBackgroundThread()) {
                        // The retry runs only on a background thread with retry true, and passes
                        // false so it cannot repeat. It schedules a new download with its own
                        // callback, while this call still returns null.
                        trimMemory(context);
                        cacheImageFile(context, url, false);
                    }
                }
                return null;
            }
        };

        com.lzh.easythread.AsyncCallback<File> callback = new com.lzh.easythread.AsyncCallback<File>() {
            @Override
            public void onSuccess(File file) {
                // A null file means the download threw or ran out of memory, so nothing is stored.
                if (file == null) {
                    return;
                }
                // The url is the preference key, so caching the same url again overwrites the
                // earlier path.
                AdPrefs.get(ContextHolder.getAppContext()).putString(url, file.getPath());
            }

            @Override
            public void onFailed(Throwable t) {
            }
        };

        ThreadPools.getNormalExecutor().async(callable, callback);
    }

    /**
     * Package-visible entry to the low-memory trim; the OutOfMemoryError retry above uses it.
     */
    static void trimMemory(Context context) {
        trimMemoryLow(context);
    }
}
