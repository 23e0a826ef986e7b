/*
 * Supplies the null-argument text and the ObjectKey{object= prefix, which stops after the equals
 * sign and has no closing brace.
 */
package Hook;

public class ObjectKeyMessages {

    private static final String NULL_ARG_MSG = "Argument must not be null";
    public static String getNullArgumentMessage() {
        return NULL_ARG_MSG;
    }
    private static final String OBJECT_KEY_PREFIX = "ObjectKey{object=";
    public static String getObjectKeyPrefix() {
        return OBJECT_KEY_PREFIX;
    }

}
