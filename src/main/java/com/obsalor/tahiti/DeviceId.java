/*
 * Produces a 16-character lowercase hex device id by trying, in order, the Android ID, the build
 * serial and a random id kept in PreferenceStore. It takes the first of these that survives
 * normalizeId. Each source is normalized the same way, so any result is padded or cut to 16 hex
 * digits.
 */
package com.obsalor.tahiti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import preference.PreferenceStore;

import java.util.Random;
import java.util.regex.Pattern;

public class DeviceId {

    /**
     * Returned only when every source, including the generated one, fails normalization.
     */
    private static final String DEFAULT_DEVICE_ID = "0000000000000000";

    // Lower-cases a hex id and pads it with leading zeros; non-hex ids are rejected
    private static String normalizeId(String id) {
        if (TextUtils.isEmpty(id))
            return null;
        id = id.toLowerCase();
        // A value with non-hex characters, such as "unknown", is rejected here, and the caller
        // moves on to the next source.
        if (!Pattern.matches("[a-f0-9]+", id))
            return null;
        int len = id.length();
        // Short ids gain leading zeros and long ones keep their first 16 characters, so "ABC123"
        // becomes "0000000000abc123".
        if (len < 16)
            for (int i = 0; i < 16 - len; i++)
                id = "0".concat(id);
        else if (len > 16)
            id = id.substring(0, 16);
        return id;
    }

    private static String getAndroidId(@NonNull Context context) {
        try {
            @SuppressLint("HardwareIds") String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getSerial() {
        try {
            @SuppressLint("HardwareIds") String serial = Build.SERIAL;
            return serial;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    public static String getDeviceId(@NonNull Context context) {
        String id = normalizeId(getAndroidId(context));
        if (!TextUtils.isEmpty(id))
            return id;
        id = normalizeId(getSerial());
        if (!TextUtils.isEmpty(id))
            return id;
        id = normalizeId(getOrCreateGeneratedId(context));
        if (!TextUtils.isEmpty(id))
            return id;
        return DEFAULT_DEVICE_ID;
    }

    private static String getOrCreateGeneratedId(@NonNull Context context) {
        PreferenceStore preferences = PreferenceStore.getInstance(context);
        // A stored id is normalized again before reuse, so later calls return the same value.
        String id = normalizeId(preferences.getString(false, "uid_by_generate", null));
        if (!TextUtils.isEmpty(id))
            return id;
        int len = 16;
        id = "";
        // Builds 16 random hex digits one at a time, then saves them so later calls return the
        // same id.
        while (len-- > 0)
            id = StringBuilderFactory.newStringBuilder(id).append(Integer.toHexString(new Random().nextInt(16))).toString();
        preferences.putString(false, "uid_by_generate", id);
        return id;
    }
}
