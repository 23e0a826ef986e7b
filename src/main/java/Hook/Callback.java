/*
 * Base for callbacks; onComplete does nothing unless a subclass overrides it.
 */
package Hook;

public abstract class Callback {
    public void onComplete() {}
}
