/*
 * An immutable numerator and denominator pair; toString prints the numerator, the
 * DiskCacheKey.fractionSeparator() text and the denominator.
 */
package Hook;

public class Fraction {
    public final long numerator;
    public final long denominator;

    public Fraction(long numerator, long denominator) {
        // A zero denominator makes the value 0/1 whatever the numerator; for example, new
        // Fraction(5, 0) prints 0, the separator and 1. Negative denominators are kept as given.
        if (denominator == 0) {
            this.numerator = 0;
            this.denominator = 1;
            return;
        }
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder appendText(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    @Override
    public String toString() {
        StringBuilder builder = newBuilder();
        builder.append(this.numerator);
        appendText(builder, DiskCacheKey.fractionSeparator());
        return buildString(builder.append(this.denominator));
    }
}
