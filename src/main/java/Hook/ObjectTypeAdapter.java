/*
 * Reads any JSON value into plain Java values, and writes any Java value by dispatching on its
 * runtime class. read turns arrays into ArrayList, objects into JsonObjectMap, strings into
 * String, numbers into Double and booleans into Boolean, recursing through read for nested values.
 * write asks the registry for the adapter of the value's runtime class and hands the value to it.
 * FACTORY supplies this adapter for the Object type.
 */
package Hook;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ObjectTypeAdapter extends TypeAdapter {
    /**
     * Shared factory; it yields this adapter only when the requested raw type is exactly Object.
     */
    public static final TypeAdapterFactory FACTORY = createFactory();
    public final AdapterRegistry registry;

    @Override
    public Object read(JsonReader in) {
        // Token ordinals: 0 array, 2 object, 5 string, 6 number, 7 boolean, 8 null.
        switch (ordinalOf(peekToken(in))) {
            case 0:
                ArrayList<Object> list = newList();
                beginArray(in);
                while (hasNextElement(in)) {
                    // Each element re-enters read, so nested arrays and objects become nested
                    // lists and maps, and deeper input means a deeper call stack.
                    addItem(list, readElement(this, in));
                }
                // endArray must follow the loop so the closing bracket is consumed before the list
                // is returned.
                finishArray(in);
                return list;
            case 2:
                JsonObjectMap<String, Object> map = newMap();
                beginObject(in);
                while (hasNextEntry(in)) {
                    // The name is read before its value because the reader hands them out in that
                    // order.
                    putEntry(map, nextName(in), readEntryValue(this, in));
                }
                finishObject(in);
                return map;
            case 5:
                return nextString(in);
            case 6:
                // Every number becomes a Double: 3 reads back as 3.0, and integers beyond 2^53
                // lose precision.
                return nextDouble(in);
            case 7:
                return boxBoolean(nextBoolean(in));
            case 8:
                // The null token must still be consumed, or the reader would stay positioned on
                // it.
                nextNull(in);
                return null;
            // Any ordinal not listed above throws IllegalStateException.
            default:
                throw newIllegalStateException();
        }
    }

    @Override
    public void write(JsonWriter out, Object value) {
        // A null value is written as JSON null and never reaches the registry.
        if (value == null) {
            writeNull(out);
            return;
        }
        AdapterRegistry registry = getRegistry(this);
        Class valueClass = getClassOf(value);
        if (registry == null) {
            throw null;
        }
        // The lookup uses the runtime class, so a String held in an Object variable is written by
        // whatever adapter the registry returns for String.
        TypeAdapter typeAdapter = getAdapter(registry, newTypeToken(valueClass));
        // If the runtime class maps back to this adapter type, as a bare Object does, it writes {}
        // and stops here. Delegating would re-enter this write with the same value.
        if (typeAdapter instanceof ObjectTypeAdapter) {
            beginObjectWrite(out);
            endObjectWrite(out);
            return;
        }
        writeWith(typeAdapter, out, value);
    }

    public static ObjectTypeAdapterFactory createFactory() {
        return new ObjectTypeAdapterFactory();
    }

    public static JsonToken peekToken(JsonReader receiver) {
        return receiver.peek();
    }

    public static int ordinalOf(Enum receiver) {
        return receiver.ordinal();
    }

    public static void nextNull(JsonReader receiver) {
        receiver.nextNull();
    }

    public static IllegalStateException newIllegalStateException() {
        return new IllegalStateException();
    }

    public static boolean nextBoolean(JsonReader receiver) {
        return receiver.nextBoolean();
    }

    public static Boolean boxBoolean(boolean receiver) {
        return Boolean.valueOf(receiver);
    }

    public static double nextDouble(JsonReader receiver) {
        return receiver.nextDouble();
    }

    public static String nextString(JsonReader receiver) {
        return receiver.nextString();
    }

    public static JsonObjectMap newMap() {
        return new JsonObjectMap();
    }

    public static void beginObject(JsonReader receiver) {
        receiver.beginObject();
    }

    public static boolean hasNextEntry(JsonReader receiver) {
        return receiver.hasNext();
    }

    public static String nextName(JsonReader receiver) {
        return receiver.nextName();
    }

    public static AdapterRegistry getRegistry(ObjectTypeAdapter receiver) {
        return receiver.registry;
    }

    public static Object readEntryValue(ObjectTypeAdapter adapter, JsonReader in) {
        return adapter.read(in);
    }

    public static Object putEntry(JsonObjectMap receiver, Object key, Object value) {
        return receiver.put(key, value);
    }

    public static void finishObject(JsonReader receiver) {
        receiver.endObject();
    }

    public static ArrayList newList() {
        return new ArrayList();
    }

    public static void beginArray(JsonReader receiver) {
        receiver.beginArray();
    }

    public static boolean hasNextElement(JsonReader receiver) {
        return receiver.hasNext();
    }

    public static Object readElement(ObjectTypeAdapter adapter, JsonReader in) {
        return adapter.read(in);
    }

    public static boolean addItem(ArrayList receiver, Object element) {
        return receiver.add(element);
    }

    public static void finishArray(JsonReader receiver) {
        receiver.endArray();
    }

    public static JsonWriter writeNull(JsonWriter receiver) {
        return receiver.nullValue();
    }

    public static Class getClassOf(Object receiver) {
        return receiver.getClass();
    }

    public static TypeToken newTypeToken(Type type) {
        return new TypeToken<>(type);
    }

    public static TypeAdapter getAdapter(AdapterRegistry registry, TypeToken type) {
        return registry.getAdapter(type);
    }

    public static JsonWriter beginObjectWrite(JsonWriter receiver) {
        return receiver.beginObject();
    }

    public static JsonWriter endObjectWrite(JsonWriter receiver) {
        return receiver.endObject();
    }

    public static void writeWith(TypeAdapter receiver, JsonWriter out, Object value) {
        receiver.write(out, value);
    }

    /**
     * read never touches the registry; only write uses it.
     */
    public ObjectTypeAdapter(AdapterRegistry registry) {
        this.registry = registry;
    }
}
