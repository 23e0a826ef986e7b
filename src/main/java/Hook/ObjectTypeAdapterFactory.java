/*
 * Offers an ObjectTypeAdapter only when the requested raw type is exactly Object; for every other
 * type, subclasses included, it returns null.
 */
package Hook;

public class ObjectTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public TypeAdapter create(AdapterRegistry gson, TypeToken type) {
        if (getRawType(type) == Object.class) {
            return newObjectAdapter(gson);
        }
        return null;
    }

    public static Class getRawType(TypeToken receiver) {
        return receiver.rawType;
    }

    public static ObjectTypeAdapter newObjectAdapter(AdapterRegistry gson) {
        return new ObjectTypeAdapter(gson);
    }
}
