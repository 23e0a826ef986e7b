/*
 * Maps data classes to ValueFactory instances and turns objects into Wrapper values. register
 * stores a factory under the class it reports. wrap tries the object's exact class, then any
 * registered class the object's class is assignable to, then DEFAULT_FACTORY. Both methods
 * synchronize on the registry, so the two of them never touch the shared HashMap at the same time.
 */
package Hook;

import arm.Factories;

import java.util.HashMap;
import java.util.Map;

public class FactoryRegistry {
    public final Map<Class<?>, Factories.Entry<?>> factories;

    public FactoryRegistry() {
        super();
        factories = newFactoryMap();
    }

    /**
     * A second factory that reports the same data class replaces the first.
     */
    public synchronized void register(final ValueFactory factory) {
        factoriesOf3(this).put(factory.getDataClass(), factory);
    }

    public synchronized Wrapper wrap(final Object o) {

        requireNonNullWithMessage(o, bgI.bgL());

        ValueFactory factory = (ValueFactory) factoriesOf(this).get(classOf(o));
        if (factory == null) {
            // fall back to the first factory whose data class accepts the object
            for (final Object entry : factoriesOf2(this).values()) {
                final ValueFactory candidate = (ValueFactory) entry;
                // HashMap iteration order is unspecified, so when several registered classes
                // accept the object, which one wins is not fixed; for example, factories for
                // Number and for Object both match an Integer.
                if (isAssignable(candidate.getDataClass(), classOf2(o))) {
                    factory = candidate;
                    break;
                }
            }
        }

        return (factory != null ? factory : DEFAULT_FACTORY).create(o);
    }

    public static final ValueFactory DEFAULT_FACTORY = newDefaultFactory();

    public static ValueFactory newDefaultFactory() {
        return new ValueWrapperFactory();
    }

    public static Map newFactoryMap() {
        return new HashMap<Class<?>, Factories.Entry<?>>();
    }

    public static Object requireNonNullWithMessage(final Object o, final String s) {
        return CommonUtils.checkNotNull(o, s);
    }

    public static Map factoriesOf(final FactoryRegistry registry) {
        return registry.factories;
    }

    public static Class classOf(final Object o) {
        return o.getClass();
    }

    public static Map factoriesOf2(final FactoryRegistry registry) {
        return registry.factories;
    }

    public static Class classOf2(final Object o) {
        return o.getClass();
    }

    public static boolean isAssignable(final Class clazz, final Class clazz2) {
        return clazz.isAssignableFrom(clazz2);
    }

    public static Map factoriesOf3(final FactoryRegistry registry) {
        return registry.factories;
    }

}
