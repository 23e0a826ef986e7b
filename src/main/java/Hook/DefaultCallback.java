package Hook;

/**
 * Listener host that starts each listener as soon as it is added and ignores removal.
 */
public class DefaultCallback implements ListenerHost {

    @Override
    public void removeListener(StartListener listener) {

    }

    @Override
    public void addListener(StartListener listener) {
        listener.onStart();
    }
}
