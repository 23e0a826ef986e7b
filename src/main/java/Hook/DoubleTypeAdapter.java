/*
 * Reads JSON numbers as boxed doubles and writes Number values, mapping JSON null to Java null in
 * both directions.
 */
package Hook;

public class DoubleTypeAdapter  extends TypeAdapter {
    @Override
    public Object read(JsonReader in) {
        if (peekToken(in) == JsonToken.NULL) {
            readNull(in);
            return null;
        }
        return readDouble(in);
    }

    /**
     * The Gson argument is not used.
     */
    public DoubleTypeAdapter(Gson gson) {}


    public static JsonToken peekToken(JsonReader in) { return in.peek(); }

    public static void readNull(JsonReader in) { in.nextNull(); }

    public static double readDouble(JsonReader in) { return in.nextDouble(); }

    public static JsonWriter writeNull(JsonWriter out) { return out.nullValue(); }

    public static double toDouble(Number value) { return value.doubleValue(); }

    public static JsonWriter writeNumber(JsonWriter out, Number value) { return out.value(value); }

    @Override
    public void write(JsonWriter out, Object o) {
        Number value = (Number) o;
        if (value == null) {
            writeNull(out);
            return;
        }
        double doubleValue = toDouble(value);
        Gson.checkValidFloatingPoint(doubleValue);
        writeNumber(out, value);
    }
}
