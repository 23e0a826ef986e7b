/*
 * Stateless click listener shared through INSTANCE. The private constructor prevents other code
 * from creating more, and every click goes to DialogHelper.onViewClick.
 */
package Hook;

import android.view.View;

public final class SimpleClickListener implements View.OnClickListener {
    public static final SimpleClickListener INSTANCE = createInstance();

    private SimpleClickListener() {
    }

    @Override
    public final void onClick(View view) {
        dispatchClick(view);
    }

    public static SimpleClickListener createInstance() {
        return new SimpleClickListener();
    }

    public static void dispatchClick(View view) {
        DialogHelper.onViewClick(view);
    }
}
