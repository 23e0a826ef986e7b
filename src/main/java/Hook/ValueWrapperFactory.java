/*
 * Wraps any object in a ValueWrapper. getDataClass always throws, so register would fail for this
 * factory; it serves as FactoryRegistry's fallback.
 */
package Hook;

public class ValueWrapperFactory implements ValueFactory {
    public static ValueWrapper wrap(final Object o) {
        return new ValueWrapper(o);
    }

    @Override
    public Wrapper create(final Object o) {
        return wrap(o);
    }

    @Override
    public Class<Object> getDataClass() {
        throw new UnsupportedOperationException(bng.bni());
    }

}
