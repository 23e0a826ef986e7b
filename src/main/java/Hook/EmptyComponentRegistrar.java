/*
 * Abstract ComponentRegistrar whose registerComponents ignores its arguments and does nothing
 * unless a subclass overrides it.
 */
package Hook;

import android.content.Context;

public abstract class EmptyComponentRegistrar implements ComponentRegistrar {

    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, com.bumptech.glide.Registry registry) {
    }
}
