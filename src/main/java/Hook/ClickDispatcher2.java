/*
 * A stateless singleton click listener that forwards every click to the static
 * DialogHelper.onViewClicked, so one shared INSTANCE can be set on any number of views.
 */
package Hook;

import android.view.View;

public final class ClickDispatcher2 implements View.OnClickListener {
    public static final ClickDispatcher2 INSTANCE = createInstance();

    private ClickDispatcher2() {
    }

    public static ClickDispatcher2 createInstance() {
        return new ClickDispatcher2();
    }

    public static void dispatchClick(View v) {
        DialogHelper.onViewClicked(v);
    }

    @Override
    public final void onClick(View v) {
        dispatchClick(v);
    }
}
