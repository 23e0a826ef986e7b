/*
 * Returns fixed action-name strings for initializing, switching to the source service and decoding
 * data.
 */
package Hook;

public class ActionNames {
    public static String initializeAction() {
        return "INITIALIZE";
    }

    public static String switchToSourceAction() {
        return "SWITCH_TO_SOURCE_SERVICE";
    }

    public static String decodeDataAction() {
        return "DECODE_DATA";
    }
}
