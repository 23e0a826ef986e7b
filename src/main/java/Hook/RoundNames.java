/*
 * Returns the constant keys ROUND_VIEW and ROUND_DRAWABLE from two static getters.
 */
package Hook;

public class RoundNames {
    public static String getRoundViewKey() {
        return "ROUND_VIEW";
    }

    public static String getRoundDrawableKey() {
        return "ROUND_DRAWABLE";
    }


}
