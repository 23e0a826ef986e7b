/*
 * Holds a flat set of public string constants with no behaviour or state. Nearly every value
 * begins with c_e_ and then spells the constant name in lower case, with abbreviations split by
 * underscores; for example, FS_UNLOCK is "c_e_f_s_unlock". Constants are grouped by shared name
 * prefixes such as GET_TIME_, NOTIFY_BS_, BUG, VAD_ and CONNECT_.
 */
package app.analytics;

/**
 * Every member is a compile-time constant, and Java copies these into the classes that use them,
 * so any changed value needs those classes recompiled.
 */
public class EventNames {
    public static final String LINK_STAT = "c_e_link_stat";
    public static final String CONN_TEST = "c_e_conn_test";

    public static final String FS_PAGE_SHOW = "c_e_f_s_page_show";
    public static final String FS_CLICK_WATCH = "c_e_f_s_click_watch";
    public static final String FS_UNLOCK = "c_e_f_s_unlock";

    public static final String GET_TIME_PAGE_SHOW = "c_e_get_time_page_show";
    /**
     * The _RI suffix becomes "_r_i" in the value, following the same letter-splitting rule as FS
     * and BS.
     */
    public static final String GET_TIME_PAGE_SHOW_RI = "c_e_get_time_page_show_r_i";
    public static final String GET_TIME_CLICK_WATCH = "c_e_get_time_click_watch";
    public static final String GET_TIME_WATCH = "c_e_get_time_watch";
    public static final String GET_TIME_REWARD = "c_e_get_time_reward";

    public static final String NOTIFY_BS_SHOW = "c_e_notify_b_s_show";
    public static final String NOTIFY_BS_CLICK = "c_e_notify_b_s_click";

    public static final String BUG = "c_e_bug";
    public static final String BUG_API_INSTALL = "c_e_bug_api_install";
    public static final String BUG_REFERRER = "c_e_bug_referrer";

    /**
     * The only value in this class without the c_ prefix.
     */
    public static final String APP_FIRST_OPEN = "e_app_first_open";

    public static final String VAD_SHOW = "c_e_vad_show";
    public static final String VAD_CLICK = "c_e_vad_click";
    public static final String VAD_SHOW_ID = "c_e_vad_show_id";
    public static final String VAD_CLICK_ID = "c_e_vad_click_id";
    public static final String VAD_SHOW_RESULT = "c_e_vad_show_result";

    public static final String VAD_MONE_ID = "c_e_vad_mone_id";
    public static final String VAD_LOAD_ID = "c_e_vad_load_id";
    public static final String VAD_REQUEST_ID = "c_e_vad_request_id";
    public static final String VAD_LOAD_RESULT = "c_e_vad_load_result";

    public static final String VAD_LOAD_BANNER = "c_e_vad_load_banner";

    public static final String VAD_SHOW_CUSTOM = "c_e_vad_show_custom";
    public static final String VAD_CLICK_CUSTOM = "c_e_vad_click_custom";

    public static final String CONNECT_START = "c_e_connect_start";
    public static final String CONNECT_SUCCESS = "c_e_connect_success";
    public static final String CONNECT_FAIL = "c_e_connect_fail";

    public static final String GET_MORE_TIME = "c_e_get_more_time";

    public static final String STOP = "c_e_stop";

    public static final String API = "c_e_api";
}
