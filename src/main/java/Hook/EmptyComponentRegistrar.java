package Hook;

import android.content.Context;

public abstract class EmptyComponentRegistrar implements ComponentRegistrar {

    /**
     * Does nothing, so subclasses need to override only what they use.
     */
    @Override
    public void registerComponents(Context context, HelperFactory glide, RegistryRef registry) {
    }
}
