/*
 * Adds a no-op registerModules to the empty component registrar, plus isEnabled, which returns
 * true unless a subclass overrides it.
 */
package Hook;

import android.content.Context;

public abstract class EmptyModuleRegistrar extends EmptyComponentRegistrar implements ModuleRegistrar {

    @Override
    public void registerModules(Context context, com.bumptech.glide.GlideBuilder registry) {
    }

    public boolean isEnabled() {
        return true;
    }
}
