/*
 * Deprecated interface with one method taking a Context and a GlideBuilder.
 */
package Hook;

import android.content.Context;

@Deprecated
public interface ModuleRegistrar {
    public void registerModules(Context context, com.bumptech.glide.GlideBuilder registry);
}
