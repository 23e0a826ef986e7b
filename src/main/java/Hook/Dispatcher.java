/*
 * Request dispatcher base: shared is one DefaultDispatcher built at class load, and onResult is an
 * empty, overridable hook.
 */
package Hook;

public abstract class Dispatcher {
    public static final Dispatcher shared = createDefault();

    public static DefaultDispatcher createDefault() {
        return new DefaultDispatcher();
    }

    public abstract void dispatch(DispatchRequest request);

    public void onResult(DispatchResult result) {}
}
