/*
 * Chooses how to build new instances of a requested type and returns an ObjectConstructor for it.
 * create tries these steps in order: a creator registered for the exact type, then one registered
 * for the raw class, then the class's declared no-argument constructor, then a default container
 * for Collection and Map types, and finally a ReflectiveCreator for anything left. Registered
 * creators live in the single instanceCreators map, which toString prints.
 */
package Hook;

import arm.GenericCreator;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

public final class ObjectCreatorFactory {
    /**
     * Shared accessor used only to open a non-public no-argument constructor before it is wrapped.
     */
    public final AccessibilityBase accessor = AccessibilityBase.INSTANCE;
    /**
     * Keyed both by full generic types and by raw classes; create checks the exact type first,
     * then the raw class, in this same map.
     */
    public final Map<Type, GenericCreator<?>> instanceCreators;

    public ObjectCreatorFactory(Map<Type, GenericCreator<?>> instanceCreators) {
        this.instanceCreators = instanceCreators;
    }

    /**
     * Each step returns as soon as it yields a constructor. A registered creator therefore always
     * beats a real constructor, and a real no-argument constructor beats the container defaults.
     */
    public <T> ObjectConstructor create(TypeToken<T> typeToken) {
        Type type = getType(typeToken);
        Class rawType = getRawType(typeToken);
        // An exact match on the generic type, for example a creator registered for List<String>,
        // takes precedence over one registered for List.
        InstanceCreator typeCreator = (InstanceCreator) getInstanceCreators(this).get(type);
        if (typeCreator != null) {
            return newCreatorProvider(this, typeCreator, type);
        }
        // Falls back to the raw class, so a creator registered for List also serves List<String>;
        // it still receives the full generic type.
        InstanceCreator classCreator = (InstanceCreator) getCreators(this).get(rawType);
        if (classCreator != null) {
            return newTypeProvider(this, classCreator, type);
        }
        NoArgsConstructorCreator constructorCreator = null;
        try {
            // Declared constructors include private ones, which is why accessibility is forced
            // below. Only NoSuchMethodException is caught here, so any other reflective failure
            // leaves create.
            Constructor constructor = getNoArgConstructor(rawType, new Class[0]);
            if (!isAccessible(constructor)) {
                setAccessible(getAccessor(this), constructor);
            }
            // Interfaces and classes without a no-argument constructor leave this null and
            // continue to the container checks.
            constructorCreator = newConstructorCreator(this, constructor);
        } catch (NoSuchMethodException e) {
        }
        if (constructorCreator != null) {
            return constructorCreator;
        }
        ObjectConstructor ofList = null;
        // Narrower interfaces are tested before their supertypes: SortedSet and EnumSet come
        // before Set because both are Sets. Example: a type declared as SortedSet has no
        // constructor, reaches this point and gets a SortedSetCreator.
        if (isCollection(Collection.class, rawType)) {
            if (isSortedSet(SortedSet.class, rawType)) {
                ofList = newSortedSetCreator(this);
            } else if (isEnumSet(EnumSet.class, rawType)) {
                ofList = newEnumSetCreator(this, type);
            } else if (isSet(Set.class, rawType)) {
                ofList = newSetCreator(this);
            } else if (isQueue(Queue.class, rawType)) {
                ofList = newQueueCreator(this);
            } else {
                // Any other Collection, such as List or Collection itself, gets the general
                // collection creator.
                ofList = newCollectionCreator(this);
            }
        } else if (isMap(Map.class, rawType)) {
            // ConcurrentNavigableMap is tested first because it extends both ConcurrentMap and
            // SortedMap and would otherwise match one of those.
            if (isConcurrentNavigableMap(ConcurrentNavigableMap.class, rawType)) {
                ofList = newConcurrentNavigableMapCreator(this);
            } else if (isConcurrentMap(ConcurrentMap.class, rawType)) {
                ofList = newConcurrentMapCreator(this);
            } else if (isSortedMap(SortedMap.class, rawType)) {
                ofList = newSortedMapCreator(this);
            } else if (type instanceof ParameterizedType) {
                // Takes the first type argument, which for Map<K, V> itself is the key type K.
                Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (type2 == null) {
                    throw null;
                }
                Type canonicalType = getCollectionElementType(type2);
                Class rawType2 = getRawTypeOf(canonicalType);
                hashCodeOf(canonicalType);
                // String.isAssignableFrom is true only for String, since String is final. Example:
                // Map<String, Integer> gets a DefaultMapCreator, while Map<Long, Integer> gets a
                // ComplexKeyMapCreator.
                if (!isAssignable(String.class, rawType2)) {
                    ofList = newListCreator(this);
                } else {
                    ofList = newDefaultCreator(this);
                }
            } else {
                ofList = newDefaultCreator(this);
            }
        }
        // Every Collection and Map branch above assigns a creator, so this is null only for types
        // that are neither.
        if (ofList != null) {
            return ofList;
        }
        return newReflectiveCreator(this, rawType, type);
    }

    @Override
    public String toString() {
        return toStringOf(getCreatorMap(this));
    }

    public static Type getType(TypeToken receiver) {
        return receiver.type;
    }

    public static Class getRawType(TypeToken receiver) {
        return receiver.rawType;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static Map getInstanceCreators(ObjectCreatorFactory receiver) {
        return receiver.instanceCreators;
    }

    public static ObjectProvider newCreatorProvider(ObjectCreatorFactory factory, InstanceCreator creator, Type type) {
        return new ObjectProvider(factory, creator, type);
    }

    public static int hashCodeOf(Object receiver) {
        return receiver.hashCode();
    }

    public static boolean isAssignable(Class receiver, Class other) {
        return receiver.isAssignableFrom(other);
    }

    public static ComplexKeyMapCreator newListCreator(ObjectCreatorFactory factory) {
        return new ComplexKeyMapCreator(factory);
    }

    public static DefaultMapCreator newDefaultCreator(ObjectCreatorFactory factory) {
        return new DefaultMapCreator(factory);
    }

    public static ReflectiveCreator newReflectiveCreator(ObjectCreatorFactory factory, Class type, Type type2) {
        return new ReflectiveCreator(factory, type, type2);
    }

    public static Map getCreatorMap(ObjectCreatorFactory receiver) {
        return receiver.instanceCreators;
    }

    public static String toStringOf(Object receiver) {
        return receiver.toString();
    }

    public static Map getCreators(ObjectCreatorFactory receiver) {
        return receiver.instanceCreators;
    }

    public static TypeProvider newTypeProvider(ObjectCreatorFactory factory, InstanceCreator creator, Type type) {
        return new TypeProvider(factory, creator, type);
    }

    /**
     * create passes an empty array to ask for the no-argument constructor. Any failure leaves as
     * the same throwable, unwrapped, and the throws clause lets callers catch
     * NoSuchMethodException.
     */
    public static Constructor getNoArgConstructor(Class receiver, Class[] classes) throws NoSuchMethodException {
        try {
            return receiver.getDeclaredConstructor(classes);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static boolean isAccessible(Constructor receiver) {
        return receiver.isAccessible();
    }

    public static AccessibilityBase getAccessor(ObjectCreatorFactory receiver) {
        return receiver.accessor;
    }

    public static void setAccessible(AccessibilityBase accessor, AccessibleObject ao) {
        accessor.makeAccessible(ao);
    }

    public static NoArgsConstructorCreator newConstructorCreator(ObjectCreatorFactory factory, Constructor constructor) {
        return new NoArgsConstructorCreator(factory, constructor);
    }

    public static boolean isCollection(Class receiver, Class other) {
        return receiver.isAssignableFrom(other);
    }

    public static boolean isSortedSet(Class receiver, Class other) {
        return receiver.isAssignableFrom(other);
    }

    public static SortedSetCreator newSortedSetCreator(ObjectCreatorFactory factory) {
        return new SortedSetCreator(factory);
    }

    public static boolean isEnumSet(Class receiver, Class other) {
        return receiver.isAssignableFrom(other);
    }

    public static EnumSetCreator newEnumSetCreator(ObjectCreatorFactory factory, Type type) {
        return new EnumSetCreator(factory, type);
    }

    public static boolean isSet(Class receiver, Class other) {
        return receiver.isAssignableFrom(other);
    }

    public static SetCreator newSetCreator(ObjectCreatorFactory factory) {
        return new SetCreator(factory);
    }

    public static boolean isQueue(Class receiver, Class other) {
        return receiver.isAssignableFrom(other);
    }

    public static QueueCreator newQueueCreator(ObjectCreatorFactory factory) {
        return new QueueCreator(factory);
    }

    public static CollectionCreator newCollectionCreator(ObjectCreatorFactory factory) {
        return new CollectionCreator(factory);
    }

    public static boolean isMap(Class receiver, Class other) {
        return receiver.isAssignableFrom(other);
    }

    public static boolean isConcurrentNavigableMap(Class receiver, Class other) {
        return receiver.isAssignableFrom(other);
    }

    public static ConcurrentNavigableMapCreator newConcurrentNavigableMapCreator(ObjectCreatorFactory factory) {
        return new ConcurrentNavigableMapCreator(factory);
    }

    public static boolean isConcurrentMap(Class receiver, Class other) {
        return receiver.isAssignableFrom(other);
    }

    public static ConcurrentMapCreator newConcurrentMapCreator(ObjectCreatorFactory factory) {
        return new ConcurrentMapCreator(factory);
    }

    public static boolean isSortedMap(Class receiver, Class other) {
        return receiver.isAssignableFrom(other);
    }

    public static SortedMapCreator newSortedMapCreator(ObjectCreatorFactory factory) {
        return new SortedMapCreator(factory);
    }

    /**
     * Returns the canonical form of the given type; create applies it to the Map key type before
     * taking its raw class.
     */
    public static Type getCollectionElementType(Type type) {
        return TypeUtils.canonicalize(type);
    }

    public static Class getRawTypeOf(Type receiver) {
        return TypeUtils.getRawType(receiver);
    }
}
