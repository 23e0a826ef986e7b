/*
 * Decides whether a requested type is an array. If it is, it builds an ArrayTypeAdapter from the
 * component's adapter, fetched from the given Gson, and the component's raw class, taken from
 * TypeHelper.
 */
package Hook;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public class ArrayTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public TypeAdapter create(Gson gson, TypeToken type) {
        Type rawType = getRawType(type);
        // Accepts only a GenericArrayType or an array Class; String.class or a parameterized type
        // yields null, declining the type.
        boolean notArrayType = !(rawType instanceof GenericArrayType)
                && (!(rawType instanceof Class<?>) || !isArrayClass((Class)rawType));
        if (notArrayType) {
            return null;
        }

        // For List<String>[] the component is List<String>; for int[] it is int.
        Type componentType = rawType instanceof GenericArrayType
                ? ((GenericArrayType) rawType).getGenericComponentType() : getComponentType((Class)rawType);

        TypeToken componentTypeToken = createTypeToken(componentType);
        TypeAdapter componentTypeAdapter = getAdapter(gson, componentTypeToken);
        Class componentRawClass = getRawClass(componentType);

        return new ArrayTypeAdapter(gson, componentTypeAdapter, componentRawClass);
    }

    public static Type getRawType(TypeToken type) {
        return (Type) type.type;
    }
    public static boolean isArrayClass(Class type) {
        return type.isArray();
    }
    public static Class getComponentType(Class rawClass) {
        return rawClass.getComponentType();
    }
    public static TypeToken createTypeToken(Type componentType) {
        return new TypeToken(componentType);
    }
    public static TypeAdapter getAdapter(Gson gson, TypeToken typeToken) {
        return gson.getAdapter(typeToken);
    }
    public static Class getRawClass(Type type) {
        return TypeHelper.getRawType(type);
    }

}
