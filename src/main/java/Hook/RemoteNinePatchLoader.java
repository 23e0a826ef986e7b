/*
 * Background thread that fetches an image over HTTP, checks that it is a nine-patch, and sets it
 * as a LinearLayout background on the main thread. A 200 response is decoded and posted through
 * DrawableApplier; any other status loads the nine-patch bundled at
 * NinePatchStrings.localResourcePath from the class loader and posts it through DrawableBinder. An
 * IOException, including a failed decode or a missing nine-patch chunk, also falls back to that
 * bundled image, posted through NinePatchApplyTask. The connection, if it was opened, is
 * disconnected in finally on every path.
 */
package Hook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

public class RemoteNinePatchLoader extends Thread {

    /**
     * The layout whose background gets replaced; on error its message field is also read.
     */
    public final ComponentConfigurer callback;
    public final Context context;
    public final String url;

    public RemoteNinePatchLoader(ComponentConfigurer a, String str, Context context) {
        this.callback = a;
        this.url = str;
        this.context = context;
    }

    @Override
    public void run() {
        // Read before the try, so the non-200 branch and the catch block use the same resource
        // path.
        final String localPath = NinePatchStrings.localResourcePath();
        // Declared outside the try so finally can disconnect it; it stays null if new URL or
        // openConnection throws.
        HttpURLConnection conn = null;
        try {
            // A MalformedURLException from new URL is an IOException, so a bad url string takes
            // the bundled-image path.
            conn = (HttpURLConnection) openConnection(new URL(getUrl(this)));
            setRequestMethod(conn, NinePatchStrings.requestMethod());
            // 3000 ms (3 s) applies to connecting and, separately, to reading the response.
            setConnectTimeout(conn, 3000);
            conn.setReadTimeout(3000);
            // getResponseCode sends the request; a timeout or network failure throws IOException
            // here and leads to the fallback.
            int code = getResponseCode(conn);
            Handler handler;
            Runnable task;
            // Only exactly 200 uses the downloaded image; any other code, such as 204 or 304, goes
            // to the bundled resource.
            if (code == 200) {
                InputStream is = getInputStream(conn);
                Bitmap bm = decodeStream(is);
                // The stream is closed right after decoding, before either validity check can
                // throw.
                closeStream(is);
                // BitmapFactory returns null instead of throwing when it cannot decode the data,
                // so null is turned into an IOException to reach the fallback.
                if (bm == null) {
                    throw new IOException(NinePatchStrings.decodeFailedMessage());
                }
                // A plain image has no nine-patch chunk; throwing here sends it to the bundled
                // fallback instead of building a NinePatchDrawable without stretch data.
                if (getNinePatchChunk(bm) == null) {
                    throw new IOException(NinePatchStrings.notNinePatchMessage());
                }
                NinePatchDrawable drawable = create9Patch(getContextForDecode(this), bm, null);
                // Bound to the main Looper because a view's background must be changed on the UI
                // thread.
                handler = new Handler(getMainLooper());
                task = newCallbackTask(this, drawable);
            } else {
                // The path is resolved by the context's class loader, reading Java resources
                // rather than Android res entries, and the whole file is read into memory before
                // decoding.
                InputStream is = getResourceAsStream(getClassLoader(getContextForLoader(this)),
                        localPath);
                byte[] data = readBytes(is);
                Bitmap bm = decodeByteArray(data, 0, data.length);
                NinePatchDrawable drawable = create9PatchFallback(getContextForFallback(this), bm,
                        null);
                handler = new Handler(getMainLooper3());
                task = newFallbackTask(this, drawable);
            }
            // Posts whichever task the branch picked; run returns before that task executes on the
            // main thread.
            postToHandler(handler, task);
        } catch (IOException e) {
            getErrorMessage(getCallbackForError(this));
            if (getMessage(e) == null) {
                toStringException(e);
            } else {
                getMessageAlt(e);
            }
            // fallback to local drawable
            InputStream is = getResourceStream2(
                    getClassLoader2(getContextForFallback2(this)),
                    localPath
            );
            byte[] data = readBytes2(is);
            Bitmap bm = decodeByteArray2(data, 0, data.length);
            NinePatchDrawable drawable = create9Patch2(getContextForError(this), bm, null);
            // Same bundled image as the non-200 branch, but posted through NinePatchApplyTask.
            postErrorTask(new Handler(getMainLooper2()), newErrorTask(this, drawable));
        } finally {
            // Runs after the success path, the non-200 path and the catch block alike, even if the
            // fallback throws an unchecked exception.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }

    public static ComponentConfigurer getCallbackForA(RemoteNinePatchLoader loader) {
        return loader.callback;
    }

    public static void setLayoutBackgroundA(LinearLayout layout, Drawable drawable) {
        layout.setBackground(drawable);
    }

    public static ComponentConfigurer getCallbackForB(RemoteNinePatchLoader loader) {
        return loader.callback;
    }

    public static void setLayoutBackgroundB(LinearLayout layout, Drawable drawable) {
        layout.setBackground(drawable);
    }

    public static ComponentConfigurer getCallbackForC(RemoteNinePatchLoader loader) {
        return loader.callback;
    }

    public static void setLayoutBackgroundC(LinearLayout layout, Drawable drawable) {
        layout.setBackground(drawable);
    }

    /**
     * Every caller in run passes a null name; all three create methods delegate to
     * DrawableFactory.create9PatchDrawable in the same way.
     */
    public static NinePatchDrawable create9Patch(Context context, Bitmap bitmap, String name) {
        return DrawableFactory.create9PatchDrawable(context, bitmap, name);
    }

    public static DrawableApplier newCallbackTask(RemoteNinePatchLoader loader,
                                                  NinePatchDrawable drawable) {
        return new DrawableApplier(loader, drawable);
    }

    public static NinePatchApplyTask newErrorTask(RemoteNinePatchLoader loader,
                                                  NinePatchDrawable drawable) {
        return new NinePatchApplyTask(loader, drawable);
    }

    public static DrawableBinder newFallbackTask(RemoteNinePatchLoader loader,
                                                 NinePatchDrawable drawable) {
        return new DrawableBinder(loader, drawable);
    }

    public static String getUrl(RemoteNinePatchLoader loader) {
        return loader.url;
    }

    public static void setRequestMethod(HttpURLConnection conn, String method) throws ProtocolException {
        conn.setRequestMethod(method);
    }

    public static void setConnectTimeout(HttpURLConnection conn, int timeout) {
        conn.setConnectTimeout(timeout);
    }

    public static int getResponseCode(HttpURLConnection conn) throws IOException {
        return conn.getResponseCode();
    }

    public static InputStream getInputStream(HttpURLConnection conn) throws IOException {
        return conn.getInputStream();
    }

    public static Bitmap decodeStream(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }

    public static byte[] getNinePatchChunk(Bitmap bitmap) {
        return bitmap.getNinePatchChunk();
    }

    public static Context getContextForDecode(RemoteNinePatchLoader loader) {
        return loader.context;
    }

    public static String getErrorMessage(ComponentConfigurer configurer) {
        return configurer.message;
    }

    public static String getMessage(IOException e) {
        return e.getMessage();
    }

    public static String toStringException(IOException e) {
        return e.toString();
    }

    public static String getMessageAlt(IOException e) {
        return e.getMessage();
    }

    public static void closeStream(InputStream stream) throws IOException {
        stream.close();
    }

    public static Context getContextForLoader(RemoteNinePatchLoader loader) {
        return loader.context;
    }

    public static Context getContextForFallback(RemoteNinePatchLoader loader) {
        return loader.context;
    }

    public static ClassLoader getClassLoader(Context context) {
        return context.getClassLoader();
    }

    public static InputStream getResourceAsStream(ClassLoader loader, String name) {
        return loader.getResourceAsStream(name);
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        return BitmapFactory.decodeByteArray(data, offset, length);
    }

    public static NinePatchDrawable create9PatchFallback(Context context, Bitmap bitmap, String name) {
        return DrawableFactory.create9PatchDrawable(context, bitmap, name);
    }

    public static boolean postToHandler(Handler handler, Runnable task) {
        return handler.post(task);
    }

    public static Looper getMainLooper() {
        return Looper.getMainLooper();
    }

    public static Context getContextForError(RemoteNinePatchLoader loader) {
        return loader.context;
    }

    public static boolean postErrorTask(Handler handler, Runnable task) {
        return handler.post(task);
    }

    public static Looper getMainLooper2() {
        return Looper.getMainLooper();
    }

    public static Looper getMainLooper3() {
        return Looper.getMainLooper();
    }

    public static Context getContextForFallback2(RemoteNinePatchLoader loader) {
        return loader.context;
    }

    public static ClassLoader getClassLoader2(Context context) {
        return context.getClassLoader();
    }

    public static InputStream getResourceStream2(ClassLoader loader, String name) {
        return loader.getResourceAsStream(name);
    }

    public static ComponentConfigurer getCallbackForError(RemoteNinePatchLoader loader) {
        return loader.callback;
    }

    /**
     * Both readBytes helpers delegate to DeviceUtils.readAllBytes; a missing bundled resource
     * would give getResourceAsStream a null stream.
     */
    public static byte[] readBytes(InputStream stream) {
        return DeviceUtils.readAllBytes(stream);
    }

    public static byte[] readBytes2(InputStream stream) {
        return DeviceUtils.readAllBytes(stream);
    }

    public static Bitmap decodeByteArray2(byte[] data, int offset, int length) {
        return BitmapFactory.decodeByteArray(data, offset, length);
    }

    public static NinePatchDrawable create9Patch2(Context context, Bitmap bitmap, String name) {
        return DrawableFactory.create9PatchDrawable(context, bitmap, name);
    }

    /**
     * The three on*Drawable methods all set the drawable as callback's background; they are meant
     * to run on the main thread through the posted tasks.
     */
    public void onFirstDrawable(NinePatchDrawable drawable) {
        setLayoutBackgroundA(getCallbackForA(this), drawable);
    }

    public void onSecondDrawable(NinePatchDrawable drawable) {
        setLayoutBackgroundB(getCallbackForB(this), drawable);
    }

    public void onThirdDrawable(NinePatchDrawable drawable) {
        setLayoutBackgroundC(getCallbackForC(this), drawable);
    }
}
