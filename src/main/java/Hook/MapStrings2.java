/*
 * Fixed texts used when rendering a map: the empty form, the entry separator and a self-reference
 * placeholder.
 */
package Hook;

public class MapStrings2 {
    public static String emptyMapText() {
        return "{}";
    }

    public static String entrySeparator() {
        return ", ";
    }

    public static String selfMapText() {
        return "(this Map)";
    }
}
