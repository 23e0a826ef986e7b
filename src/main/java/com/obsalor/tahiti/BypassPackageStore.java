package com.obsalor.tahiti;

import android.content.Context;

import androidx.annotation.NonNull;

import preference.PreferenceStore;

import java.util.HashSet;
import java.util.Set;

public class BypassPackageStore {

    @NonNull
    public static Set<String> getBypassPackages(@NonNull Context context) {
        // Returns an empty set when nothing is stored. The getter and setter share one preference
        // key.
        return PreferenceStore.getInstance(context).getStringSet(false, "core_service_apps_bypass_package_name", new HashSet<String>());
    }

    public static boolean setBypassPackages(@NonNull Context context, @NonNull Set<String> packages) {
        return PreferenceStore.getInstance(context).putStringSet(false, "core_service_apps_bypass_package_name", packages);
    }
}
