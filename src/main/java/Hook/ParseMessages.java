/*
 * Prefix for a parse error; the unexpected text is appended after the colon.
 */
package Hook;

public class ParseMessages {
    public static String expectingNumberMessage() {
        return "Expecting number, got: ";
    }
}
