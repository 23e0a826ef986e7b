/*
 * Contract the host application fulfils for this module: build details, the service name and
 * class, a VpnHandler factory and WorkManager configuration.
 */
package com.obsalor.tahiti;

import android.app.Application;

import androidx.work.Configuration;

import com.obsalor.tahiti.coreservice.bg.VpnService;

import vpn.VpnHandler;

public interface TahitiAppContext extends Configuration.Provider {
    Application getApplication();

    int getVersionCode();

    String getFlavor();

    boolean isDebugBuild();

    String getServiceName();

    VpnHandler createVpnHandler(VpnService vpnService);

    Class<?> getServiceClass();
}
