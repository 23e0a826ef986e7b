/*
 * Shared intent action strings, and the request code used when an activity is started for a
 * result.
 */
package app.nav;

public class ActionConstants {
    public static final String ACTION_SHOW_B = ":action_show_b_s";
    public static final String ACTION_START = ":action_start_v";
    public static final String ACTION_REFRESH = ":action_refresh_s";
    public static final int REQUEST_CODE = 8001;
}
