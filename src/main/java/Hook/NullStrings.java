/*
 * Supplies the four-character text null through a static accessor.
 */
package Hook;

public class NullStrings {
    public static String nullString() {
        return "null";
    }
}
