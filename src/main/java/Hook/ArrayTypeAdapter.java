/*
 * Converts between JSON arrays and Java arrays of any component type, primitives included, through
 * java.lang.reflect.Array. The factory builds each instance from the component's adapter and raw
 * class. Reading buffers the elements in an ArrayList, because the length is unknown until the
 * closing bracket, then copies them into a newly allocated array. Writing walks the array by index
 * and hands each element to the component adapter.
 */
package Hook;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Adapt an array of objects or primitives.
 */
public final class ArrayTypeAdapter extends TypeAdapter {

    /**
     * Created once when the class initializes; each call to its create builds a new
     * ArrayTypeAdapter for the requested array type.
     */
    public static final TypeAdapterFactory FACTORY = createFactory();


    /**
     * Wraps the given component adapter, with the component class as its type, before storing it;
     * both fields are set only here.
     */
    public ArrayTypeAdapter(Gson context, TypeAdapter componentTypeAdapter, Class componentType) {
        this.componentTypeAdapter
                = createRuntimeTypeWrapper(context, componentTypeAdapter, componentType);
        this.componentClass = componentType;
    }
    public final Class componentClass;
    public final TypeAdapter componentTypeAdapter;

    public static ArrayTypeAdapterFactory createFactory() {
        return new ArrayTypeAdapterFactory();
    }
    public static RuntimeTypeWrapper createRuntimeTypeWrapper(Gson context, TypeAdapter componentTypeAdapter, Type componentType) {
        return new RuntimeTypeWrapper(context, componentTypeAdapter, componentType);
    }
    public static void readNull(JsonReader reader) {
        reader.nextNull();
    }
    public static ArrayList newList() {
        return new ArrayList();
    }
    public static void beginReadArray(JsonReader reader) {
        reader.beginArray();
    }
    public static boolean hasNextElement(JsonReader reader) {
        return reader.hasNext();
    }
    public static TypeAdapter getElementAdapter(ArrayTypeAdapter adapter) {
        return adapter.componentTypeAdapter;
    }
    public static Object readElement(TypeAdapter adapter, JsonReader reader) {
        return adapter.read(reader);
    }
    public static boolean addToList(ArrayList list, Object element) {
        return list.add(element);
    }
    public static void endReadArray(JsonReader reader) {
        reader.endArray();
    }
    public static Class getComponentClass(ArrayTypeAdapter adapter) {
        return adapter.componentClass;
    }
    public static int listSize(ArrayList list) {
        return list.size();
    }
    public static Object newArray(Class componentClass, int size) {
        return Array.newInstance(componentClass, size);
    }
    public static Object listGet(ArrayList list, int index) {
        return list.get(index);
    }
    public static void setArrayElement(Object array, int index, Object element) {
        Array.set(array, index, element);
    }
    public static JsonWriter writeNullValue(JsonWriter writer) {
        return writer.nullValue();
    }
    public static JsonWriter beginWriteArray(JsonWriter writer) {
        return writer.beginArray();
    }
    public static int arrayLength(Object array) {
        return Array.getLength(array);
    }
    public static Object getArrayElement(Object array, int index) {
        return Array.get(array, index);
    }
    public static TypeAdapter getComponentTypeAdapter(ArrayTypeAdapter adapter) {
        return adapter.componentTypeAdapter;
    }
    public static void writeElement(TypeAdapter adapter, JsonWriter writer, Object element) {
        adapter.write(writer, element);
    }
    public static JsonToken peekToken(JsonReader reader) {
        return reader.peek();
    }
    public static JsonWriter endWriteArray(JsonWriter writer) {
        return writer.endArray();
    }

    /**
     * A JSON null is consumed and gives null, matching how write emits null; otherwise the result
     * is never null, and an empty JSON array gives a zero-length array.
     */
    @Override
    public Object read(JsonReader in) {
        if (peekToken(in) == JsonToken.NULL) {
            readNull(in);
            return null;
        }

        // The element count is unknown until endArray, so elements are buffered here before the
        // array is sized.
        ArrayList list = newList();
        beginReadArray(in);
        while (hasNextElement(in)) {
            Object instance = readElement(getElementAdapter(this), in);
            addToList(list, instance);
        }
        endReadArray(in);
        int size = listSize(list);
        // For a three-element JSON array, size is 3 and an array of length 3 of the component
        // class is allocated; a primitive class such as int gives an int[].
        Object array = newArray(getComponentClass(this), size);
        for (int i = 0; i < size; i++) {
            // Array.set unwraps boxed values for primitive component types and throws
            // IllegalArgumentException when an element, such as null, cannot be stored.
            setArrayElement(array, i, listGet(list, i));
        }
        return array;
    }

    @Override
    public void write(JsonWriter out, Object array) {
        if (array == null) {
            writeNullValue(out);
            return;
        }

        beginWriteArray(out);
        // Array.getLength and Array.get also accept primitive arrays, boxing each primitive
        // element before it reaches the component adapter.
        int length = arrayLength(array);
        for (int i = 0; i < length; i++) {
            Object element = getArrayElement(array, i);
            writeElement(getComponentTypeAdapter(this), out, element);
        }
        endWriteArray(out);
    }
}
