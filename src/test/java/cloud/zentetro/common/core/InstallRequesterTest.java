package cloud.zentetro.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import apiserver.ApiServer;

import cloud.zentetro.common.app.InstallReferrerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppPreferences;
import serverlist.ServerListProviderTest;

@RunWith(RobolectricTestRunner.class)
public class InstallRequesterTest {

    @Test
    public void installIsReportedOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // what the Play install referrer lookup and the ad id lookup leave behind
        AppPreferences.getInstance().setReferrer("utm_source=test");
        AppPreferences.getInstance().setAdId("ad-1");
        ApiServer server = ServerListProviderTest.startServer(app);
        try {
            InstallReferrerHelper.requestReferrer(app);
            for (int i = 0; i < 1500 && !AppPreferences.getInstance().isInstalled(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(AppPreferences.getInstance().isInstalled());
            InstallReferrerHelper.requestReferrer(app);
            Thread.sleep(300);
            assertEquals(1, server.installs.size());
            assertEquals("utm_source=test", server.installs.get(0).get("ins").getAsString());
        } finally {
            server.stop();
        }
    }
}
