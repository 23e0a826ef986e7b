/*
 * Nests string constants in a static inner class. PARAM_ values start with c_p_p_ and USER_ values
 * with u_p_, each followed by the rest of the constant name in lower case.
 */
package app.analytics;

public class Properties {

    public static class PropertyKeys {
        public static final String PARAM_DID = "c_p_p_did";
        public static final String PARAM_MCC = "c_p_p_mcc";
        public static final String PARAM_MNC = "c_p_p_mnc";
        public static final String PARAM_CNL = "c_p_p_cnl";
        public static final String PARAM_NET_TYPE = "c_p_p_net_type";
        public static final String PARAM_NET_CONN = "c_p_p_net_conn";

        public static final String USER_CNL = "u_p_cnl";
        public static final String USER_MCC = "u_p_mcc";
        public static final String USER_VIP = "u_p_vip";
    }
}
