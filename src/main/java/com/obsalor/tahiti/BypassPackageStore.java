package com.obsalor.tahiti;

import android.content.Context;

import b.l0_2;

import preference.PreferenceStore;

import java.util.HashSet;
import java.util.Set;

public class BypassPackageStore {

    @l0_2
    public static Set<String> getBypassPackages(@l0_2 Context context) {
        // Returns an empty set when nothing is stored. The getter and setter share one preference
        // key.
        return PreferenceStore.getInstance(context).getStringSet(false, "core_service_apps_bypass_package_name", new HashSet<String>());
    }

    public static boolean setBypassPackages(@l0_2 Context context, @l0_2 Set<String> packages) {
        return PreferenceStore.getInstance(context).putStringSet(false, "core_service_apps_bypass_package_name", packages);
    }
}
