// Stand-in for Google Play services' AdvertisingIdClient (it replaces the library's class, which asks
// Play services): this host has no Play services, so the device's advertising id is kept here: a random
// UUID made on the first lookup and kept in the device's preferences, with limit-ad-tracking off (the
// id is always given).
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    public static synchronized Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        SharedPreferences device = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
        String id = device.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            device.edit().putString("id", id).apply();
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
