/*
 * A loading fragment base whose subclasses must each supply a display title.
 */
package cloud.zentetro.compat.base;

import app.dialog2.LoadingFragment;

public abstract class CompatBase extends LoadingFragment {
    public abstract String getTitle();
}
