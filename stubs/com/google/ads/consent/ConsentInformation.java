// Stand-in for Google's consent library (com.google.android.ads.consent), which is not served:
// only the members this app calls. It keeps the user's status on the device and, as it has no
// consent server to ask, treats the user's location as unknown unless a debug geography is set.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

public class ConsentInformation {

    private static ConsentInformation instance;
    private final Context context;
    private final SharedPreferences prefs;
    private final Set<String> testDevices = new HashSet<>();
    private DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation(context);
        }
        return instance;
    }

    public void addTestDevice(String hashedDeviceId) {
        testDevices.add(hashedDeviceId);
    }

    /**
     * MD5 of the device's ANDROID_ID, in upper-case hex.
     */
    public String getHashedDeviceId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes());
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Applies only to test devices, as in the library.
     */
    public void setDebugGeography(DebugGeography geography) {
        debugGeography = geography;
    }

    /**
     * Answers on the main thread with the stored status.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        final ConsentStatus status = getConsentStatus();
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(status));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        if (testDevices.contains(getHashedDeviceId()) && debugGeography != DebugGeography.DEBUG_GEOGRAPHY_DISABLED) {
            return debugGeography == DebugGeography.DEBUG_GEOGRAPHY_EEA;
        }
        return true;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString("consent_status", ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status, String source) {
        prefs.edit().putString("consent_status", status.name()).putString("consent_source", source).apply();
    }
}
