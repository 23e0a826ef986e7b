/*
 * Deprecated interface with one method taking a Context, a Glide and a Registry.
 */
package Hook;

import android.content.Context;

@Deprecated
public interface ComponentRegistrar {
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, com.bumptech.glide.Registry registry);
}
