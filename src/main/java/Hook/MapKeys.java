/*
 * Returns the literal key names key, mac, token and type for map lookups.
 */
package Hook;

public class MapKeys {

    public static String keyField() {
        return "key";
    }

    public static String macField() {
        return "mac";
    }

    public static String tokenField() {
        return "token";
    }

    public static String typeField() {
        return "type";
    }
}
