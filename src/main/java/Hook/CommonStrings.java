/*
 * Holds constant text for argument checks, hash and HMAC algorithm names, escape pairs and
 * fragments for building bracketed string summaries; each method just returns a literal.
 */
package Hook;

public class CommonStrings {

    public static String unexpectedHexDigitMessage() {
        return "Unexpected hex digit: ";
    }

    public static String nullStringMessage() {
        return "s == null";
    }

    public static String nullDataMessage() {
        return "data == null";
    }

    public static String nullDataSourceMessage() {
        return "data == null";
    }

    public static String nullDataInputMessage() {
        return "data == null";
    }

    /**
     * Ends with a colon and space so the offending count can be appended, e.g. -4 gives "byteCount
     * < 0: -4".
     */
    public static String negativeByteCountMessage() {
        return "byteCount < 0: ";
    }

    public static String nullInputMessage() {
        return "in == null";
    }

    public static String dataLabel() {
        return "data";
    }

    public static String nullBase64Message() {
        return "base64 == null";
    }

    public static String unexpectedHexStringMessage() {
        return "Unexpected hex string: ";
    }

    public static String nullHexMessage() {
        return "hex == null";
    }

    public static String nullCharsetMessage() {
        return "charset == null";
    }

    public static String nullStringArgMessage() {
        return "s == null";
    }

    /**
     * Standard algorithm names accepted by javax.crypto.Mac.getInstance; the SHA and MD5 names
     * below fit java.security.MessageDigest.getInstance.
     */
    public static String hmacSha1Algorithm() {
        return "HmacSHA1";
    }

    public static String hmacSha256Algorithm() {
        return "HmacSHA256";
    }

    public static String hmacSha512Algorithm() {
        return "HmacSHA512";
    }

    public static String sha256Algorithm() {
        return "SHA-256";
    }

    public static String sha512Algorithm() {
        return "SHA-512";
    }

    public static String nullCharsetArgMessage() {
        return "charset == null";
    }

    public static String endIndexBeforeBeginMessage() {
        return "endIndex < beginIndex";
    }

    /**
     * Meant to be followed by a length and closingParen, e.g. length 5 gives "endIndex >
     * length(5)".
     */
    public static String endIndexExceedsLengthPrefix() {
        return "endIndex > length(";
    }

    public static String closingParen() {
        return ")";
    }

    public static String negativeBeginIndexMessage() {
        return "beginIndex < 0";
    }

    public static String md5Algorithm() {
        return "MD5";
    }

    public static String sha1Algorithm() {
        return "SHA-1";
    }

    /**
     * Each raw character is paired with its escaped form: a backslash becomes two backslashes, a
     * newline becomes backslash and n, a carriage return becomes backslash and r.
     */
    public static String backslash() {
        return "\\";
    }

    public static String escapedBackslash() {
        return "\\\\";
    }

    public static String newline() {
        return "\n";
    }

    public static String escapedNewline() {
        return "\\n";
    }

    public static String carriageReturn() {
        return "\r";
    }

    public static String escapedCarriageReturn() {
        return "\\r";
    }

    /**
     * Fragments for summaries: sizePrefix, a count and closingBracket give "[size=3]" for a size
     * of 3, bracketedTextPrefix opens a text form that ellipsisClose ends when cut short, and
     * emptySizeLabel is the fixed form for zero.
     */
    public static String textLabelPrefix() {
        return " text=";
    }

    public static String bracketedTextPrefix() {
        return "[text=";
    }

    public static String emptySizeLabel() {
        return "[size=0]";
    }

    public static String ellipsisClose() {
        return "…]";
    }

    public static String sizePrefix() {
        return "[size=";
    }

    public static String closingBracket() {
        return "]";
    }

    public static String hexPrefix() {
        return "[hex=";
    }

    public static String hexLabelPrefix() {
        return " hex=";
    }

    public static String nullOutMessage() {
        return "out == null";
    }
}
