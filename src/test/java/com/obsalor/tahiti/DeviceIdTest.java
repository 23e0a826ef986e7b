/*
 * Stores a twenty-character ANDROID_ID in Robolectric's secure settings and expects
 * DeviceId.getDeviceId to return its first sixteen characters in lower case:
 * "0123456789ABCDEF0123" becomes "0123456789abcdef".
 */
package com.obsalor.tahiti;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    @Test
    public void longIdsAreCutToSixteenCharacters() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789ABCDEF0123");
        assertEquals("0123456789abcdef", DeviceId.getDeviceId(app));
    }
}
