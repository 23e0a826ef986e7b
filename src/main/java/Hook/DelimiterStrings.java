/*
 * Supplies three delimiters as strings: an opening angle bracket, a comma-and-space separator and
 * a closing angle bracket.
 */
package Hook;

public class DelimiterStrings {

    public static String getOpeningBracket() {
        return "<";
    }
    private static final String SEPARATOR = ", ";
    private static final String CLOSING_BRACKET = ">";
    public static String getSeparator() {
        return SEPARATOR;
    }
    public static String getClosingBracket() {
        return CLOSING_BRACKET;
    }
}
