/*
 * Turns a Uri model into a load request keyed by that Uri, whose fetcher resolves it to a File;
 * handles accepts only Uris that DeviceUtils.isValidContentUri accepts.
 */
package Hook;

import android.content.Context;
import android.net.Uri;

public final class UriFileLoader implements DataLoader {
    public final Context context;

    public UriFileLoader(Context context) {
        this.context = context;
    }

    @Override
    public LoadRequest buildLoadData(Object model, int width, int height,
                                     OptionSet options) {
        // Width, height and options are ignored; as in handles, a non-Uri model throws
        // ClassCastException at this cast.
        Uri uri = (Uri) model;
        return new LoadRequest<>(newModelKey(uri),
                new UriFileFetcher(getContext(this), uri));
    }

    @Override
    public boolean handles(Object model) {
        return isLocalUri((Uri) model);
    }

    public static boolean isLocalUri(Uri uri) {
        return DeviceUtils.isValidContentUri(uri);
    }

    public static ModelKey newModelKey(Object value) {
        return new ModelKey(value);
    }

    public static Context getContext(UriFileLoader loader) {
        return loader.context;
    }
}
