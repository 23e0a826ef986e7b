/*
 * Starts and stops VpnService through intents whose "extra_key_method" extra selects the action,
 * always addressed from the application context.
 */
package com.obsalor.tahiti;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;

import com.obsalor.tahiti.bean.VPNServer;
import com.obsalor.tahiti.coreservice.bg.VpnService;

import java.util.ArrayList;

public class VpnServiceLauncher {

    public static void startVpn(@NonNull Context context, ArrayList<VPNServer> profiles, String radioButtonTag, int limit) {
        Context appContext = context.getApplicationContext();

        Intent intent = new Intent(appContext, VpnService.class);
        intent.putExtra("extra_key_method", "extra_value_method_start");
        intent.putParcelableArrayListExtra("extra_key_to_connect_vpn_server_list", profiles);
        intent.putExtra("extra_key_to_connect_region_uuid", radioButtonTag);
        intent.putExtra("extra_key_to_connect_limited_seconds", limit);
        // Started as a foreground service, which Android requires to call startForeground soon
        // after starting. The server list, region tag and limit travel as extras.
        ContextCompat.startForegroundService(appContext, intent);
    }

    public static void stopVpn(@NonNull Context context, int errCode) {
        Context appContext = context.getApplicationContext();

        Intent intent = new Intent(appContext, VpnService.class);
        intent.putExtra("extra_key_method", "extra_value_method_stop");
        intent.putExtra("extra_key_to_stop_error_code", errCode);
        // Stopping sends a plain startService intent carrying the error code, not a foreground
        // start.
        appContext.startService(intent);
    }
}
