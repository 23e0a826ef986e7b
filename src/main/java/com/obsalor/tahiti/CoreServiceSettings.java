/*
 * Reads and writes three core-service switches (IPv6, TCP Fast Open, UDP DNS) in the shared
 * PreferenceStore, each under its own fixed key. Every getter and setter fetches the store afresh
 * through getInstance.
 */
package com.obsalor.tahiti;

import android.content.Context;

import preference.PreferenceStore;

public class CoreServiceSettings {

    public static boolean isIpv6Enabled(Context context) {
        return PreferenceStore.getInstance(context).getBoolean(false, "core_service_setting_ipv6", false);
    }

    public static boolean isTcpFastOpenEnabled(Context context) {
        // Unlike the other two switches, TCP Fast Open defaults to true when nothing is stored.
        return PreferenceStore.getInstance(context).getBoolean(false, "core_service_setting_tcp_fast_open", true);
    }

    public static boolean isUdpDnsEnabled(Context context) {
        return PreferenceStore.getInstance(context).getBoolean(false, "core_service_setting_udp_dns", false);
    }

    /**
     * Returns whatever putBoolean reports. The key must stay identical to the one isIpv6Enabled
     * reads.
     */
    public static boolean setIpv6Enabled(Context context, boolean enabled) {
        return PreferenceStore.getInstance(context).putBoolean(false, "core_service_setting_ipv6", enabled);
    }

    public static boolean setTcpFastOpenEnabled(Context context, boolean enabled) {
        return PreferenceStore.getInstance(context).putBoolean(false, "core_service_setting_tcp_fast_open", enabled);
    }

    public static boolean setUdpDnsEnabled(Context context, boolean enabled) {
        return PreferenceStore.getInstance(context).putBoolean(false, "core_service_setting_udp_dns", enabled);
    }
}
