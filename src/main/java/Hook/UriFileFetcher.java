/*
 * Resolves a content Uri to a File by querying the ContentResolver for a path column and reports
 * the result to the callback on the calling thread. Only the first cursor row's path column is
 * read; a null cursor, no rows or an empty path reports a FileNotFoundException that names the
 * Uri. Data is reported as local, and cleanup and cancel do nothing.
 */
package Hook;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class UriFileFetcher implements Fetcher {
    /**
     * Columns requested from the query; the column actually read back is
     * FetcherStrings.pathColumn, looked up by name.
     */
    public static final String[] PROJECTION = {
            FetcherStrings.projectionColumn()
    };

    public final Context context;
    public final Uri uri;

    public UriFileFetcher(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void loadData(LoadPriority priority, FetchCallback cb) {
        String filePath = null;
        // The query blocks the calling thread, and priority is not used.
        Cursor cursor =
                getContentResolver(getContext(this)).query(getUri(this), PROJECTION, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the
                // path column; extra rows are ignored.
                filePath = cursor.getString(cursor.getColumnIndexOrThrow(FetcherStrings.pathColumn()));
            }
        } finally {
            // Closes the cursor even when reading the column throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        // TextUtils.isEmpty treats a null path and a zero-length path alike, so both give the
        // failure callback.
        if (isEmpty(filePath)) {
            StringBuilder sb = newStringBuilder(FetcherStrings.notFoundMessage());
            appendValue(sb, getUriForMessage(this));
            String message = toStringValue(sb);
            cb.onLoadFailed(new FileNotFoundException(message));
        } else {
            // The File is built from the path string without checking that it exists or can be
            // read.
            cb.onDataReady(newFile(filePath));
        }
    }

    public static Context getContext(UriFileFetcher fetcher) {
        return fetcher.context;
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static StringBuilder newStringBuilder(String prefix) {
        return StringBuilders.create(prefix);
    }

    public static StringBuilder appendValue(StringBuilder sb, Object value) {
        return sb.append(value);
    }

    public static String toStringValue(StringBuilder sb) {
        return sb.toString();
    }

    public static Uri getUriForMessage(UriFileFetcher fetcher) {
        return fetcher.uri;
    }

    public static ContentResolver getContentResolver(Context context) {
        return context.getContentResolver();
    }

    public static Uri getUri(UriFileFetcher fetcher) {
        return fetcher.uri;
    }

    public static File newFile(String path) {
        return new File(path);
    }

    @Override
    public void cleanup() { }

    @Override
    public void cancel() { }

    @Override
    public Class<File> getDataClass() {
        return File.class;
    }

    @Override
    public DataOrigin getDataSource() {
        return DataOrigin.LOCAL;
    }
}
