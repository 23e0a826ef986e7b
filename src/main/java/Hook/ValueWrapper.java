/*
 * Holds one object as given; get returns it and release does nothing.
 */
package Hook;

public final class ValueWrapper implements Wrapper {
    public final Object data;
    public ValueWrapper(Object object) {
        data = object;
    }

    @Override
    public final Object get() {
        return data;
    }

    @Override
    public final void release() {
    }
}
