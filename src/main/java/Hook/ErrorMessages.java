/*
 * Centralizes exception message texts for size, hex, null, index and byte-count checks as static
 * methods returning constant strings. Messages ending in a colon and space are prefixes, and the
 * caller appends the offending value after them.
 */
package Hook;

public class ErrorMessages {
    // Sizes
    public static String zeroSizeMessage() { return "size == 0"; }
    public static String sizeLessThan4Message() { return "size < 4: "; }
    public static String sizeOverflowMessage() { return "size > Integer.MAX_VALUE: "; }
    public static String emptySizeMessage() { return "size == 0"; }
    public static String sizeLessThan2Message() { return "size < 2: "; }

    // Hex/Digits
    public static String numberTooLargeMessage() { return "Number too large: "; }
    /**
     * The message ends in 0x, so whatever is appended reads as a hexadecimal value.
     */
    public static String leadingHexMessage() { return "Expected leading [0-9a-fA-F] character but was 0x"; }

    // Null pointer
    public static String stringNullMessage() { return "string == null"; }
    public static String charsetNullMessage() { return "charset == null"; }
    public static String sourceNullMessage() { return "source == null"; }
    public static String sourceNullMessage2() { return "source == null"; }
    public static String sourceNullMessage3() { return "source == null"; }
    public static String sinkNullMessage() { return "sink == null"; }
    public static String outNullMessage() { return "out == null"; }
    public static String sourceIsThisMessage() { return "source == this"; }

    // Indices
    public static String beginNegativeMessage() { return "beginIndex < 0: "; }
    public static String endBeforeBeginMessage() { return "endIndex < beginIndex: "; }
    public static String endIndexTooLargeMessage() { return "endIndex > string.length: "; }
    /**
     * Separators meant to sit between two appended values in composed index messages.
     */
    public static String lessThanSeparator() { return " < "; }
    public static String greaterThanSeparator() { return " > "; }

    // Byte/Limit
    public static String byteCountNegativeMessage() { return "byteCount < 0: "; }
    public static String byteCountOverflowMessage() { return "byteCount > Integer.MAX_VALUE: "; }
    public static String byteCountOverflowMessage2() { return "byteCount > Integer.MAX_VALUE: "; }
    /**
     * The backslash is escaped, so the message shows the two characters \n literally rather than a
     * line break, and the limit value follows it.
     */
    public static String newlineNotFoundMessage() { return "\\n not found: limit="; }
    public static String contentSeparator() { return " content="; }
    public static String unexpectedCodePointMessage() { return "Unexpected code point: "; }

    /**
     * Format string with three %s slots, filled in order with size, fromIndex and toIndex by
     * String.format.
     */
    public static String sizeFormat() { return "size=%s fromIndex=%s toIndex=%s"; }

    public static String emptyMessage() { return ""; }
}
