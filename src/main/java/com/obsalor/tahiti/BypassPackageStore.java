package com.obsalor.tahiti;

import android.content.Context;

import androidx.annotation.NonNull;

import cloud.zentetro.core.proxyapps.ProxyAppManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class BypassPackageStore {

    @NonNull
    public static Set<String> getBypassPackages(@NonNull Context context) {
        // Returns an empty set when nothing is stored. The getter and setter share the proxy-apps
        // screen's store (ProxyAppManager).
        return ProxyAppManager.getProxyPackages();
    }

    public static boolean setBypassPackages(@NonNull Context context, @NonNull Set<String> packages) {
        ProxyAppManager.saveProxyPackages(new LinkedHashSet<>(packages));
        return true;
    }
}
