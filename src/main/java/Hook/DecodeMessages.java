/*
 * Supplies fixed message fragments for decode errors: an unsupported-format message assembled from
 * prefix, list suffix and "or" separator, and a sample-size error prefix; the three tag methods
 * all return identical text.
 */
package Hook;

public class DecodeMessages {
    public static String unsupportedFormatPrefix() {
        return "Unsupported format: ";
    }

    public static String formatListSuffix() {
        return ", must be one of ";
    }

    public static String orSeparator() {
        return " or ";
    }

    public static String sampleSizeError() {
        return "Sample size must be >=0, not: ";
    }

    public static String defaultTag() {
        return "d7";
    }

    public static String fallbackTag() {
        return "d7";
    }

    public static String placeholderTag() {
        return "d7";
    }
}
