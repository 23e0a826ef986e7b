/*
 * Opens a content URI as an AssetFileDescriptor through a ContentResolver, and closes such a
 * descriptor again, by overriding methods of ContentUriLoader. open asks the resolver for a
 * descriptor in the mode given by AssetFetcherText.openMode(). If a descriptor comes back, open
 * returns it; otherwise it throws FileNotFoundException. write is the release side: it casts its
 * argument to AssetFileDescriptor and closes it. Each static helper wraps a single resolver,
 * StringBuilder or close call.
 */
package Hook;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileDescriptorLoader extends ContentUriLoader {
    public AssetFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    @Override
    public void write(Object data) throws IOException {
        // Any argument that is not an AssetFileDescriptor throws ClassCastException. A null
        // argument passes the cast and then fails on close.
        closeDescriptor((AssetFileDescriptor) data);
    }

    @Override
    public Object open(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        AssetFileDescriptor assetFileDescriptor = getDescriptor(contentResolver, uri, AssetFetcherText.openMode());
        // ContentResolver.openAssetFileDescriptor may return null, so a null result is turned into
        // FileNotFoundException instead of being returned.
        if (assetFileDescriptor != null) {
            return assetFileDescriptor;
        }
        StringBuilder append = newBuilder();
        // The message is the failure text with the URI appended directly after it, with no
        // separator added.
        appendText(append, AssetFetcherText.openFailureMessage());
        appendObject(append, uri);
        throw new FileNotFoundException(buildString(append));
    }

    public static AssetFileDescriptor getDescriptor(ContentResolver contentResolver, Uri uri, String mode) throws FileNotFoundException {
        return contentResolver.openAssetFileDescriptor(uri, mode);
    }

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendText(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static StringBuilder appendObject(StringBuilder builder, Object o) {
        return builder.append(o);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    public static void closeDescriptor(AssetFileDescriptor descriptor) throws IOException {
        descriptor.close();
    }
}
