/*
 * Holds validation message texts and a string of punctuation characters, each behind its own
 * static getter.
 */
package Hook;

public class ValidationMessages {

    private static final String EMPTY_MESSAGE = "Must not be null or empty";
    private static final String NULL_ARGUMENT_MESSAGE = "Argument must not be null";
    /**
     * Four constants, NULL_ARGUMENT_MESSAGE_THIRD below included, hold the same text; each getter
     * returns its own constant.
     */
    private static final String NULL_ARGUMENT_MESSAGE_ALT = "Argument must not be null";
    private static final String NULL_ARGUMENT_MESSAGE_SECOND = "Argument must not be null";
    public static String getEmptyMessage() {
        return EMPTY_MESSAGE;
    }
    public static String getNullArgumentMessage() {
        return NULL_ARGUMENT_MESSAGE;
    }
    public static String getNullArgumentMessageAlt() {
        return NULL_ARGUMENT_MESSAGE_ALT;
    }
    public static String getNullArgumentMessageSecond() {
        return NULL_ARGUMENT_MESSAGE_SECOND;
    }
    /**
     * Holds no letters, digits or spaces, only the listed punctuation and symbol characters.
     */
    private static final String SAFE_CHARACTERS = "@#&=*+-_.,:!?()/~'%;$";
    public static String getSafeCharacters() {
        return SAFE_CHARACTERS;
    }
    private static final String NULL_ARGUMENT_MESSAGE_THIRD = "Argument must not be null";
    public static String getNullArgumentMessageThird() {
        return NULL_ARGUMENT_MESSAGE_THIRD;
    }

}
