/*
 * Runs with HostApplication and waits until AppPreferences reports the install as done. It then
 * checks that exactly one install report reached the local server, with the expected referrer and
 * advertising id. Calling onCreate again must not add a second report.
 */
package cloud.zentetro.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import apiserver.ApiServer;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.JsonObject;
import com.mideza.vpnmaster.HostApplication;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import prefs.AppPreferences;
import serverlist.ServerListProviderTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class InstallRequesterTest {

    @Test
    public void installIsReportedOnceWithReferrerAndAdId() throws Exception {
        // first start (the Application made for the test): once the main thread runs, the Play Store's
        // referrer arrives, and with the ad id the app looked up the install is reported
        Application app = RuntimeEnvironment.getApplication();
        // The server is started only after the application exists, so its first report waits until
        // the server is up.
        ApiServer server = ServerListProviderTest.startServer(app);
        try {
            waitFor(() -> AppPreferences.getInstance().isInstalled());
            assertEquals(1, server.installs.size());
            JsonObject report = server.installs.get(0);
            assertEquals(HostApplication.REFERRER, report.get("ins").getAsString());
            // The reported adid must match what AdvertisingIdClient returns for this app.
            assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).getId(), report.get("adid").getAsString());

            // a later start sends none
            app.onCreate();
            // Gives a second report 300 ms plus one looper pass to arrive; the count must stay at
            // one.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, server.installs.size());
        } finally {
            server.stop();
        }
    }

    /**
     * Polls up to 1500 times at 50 ms (about 75 s), idling the main looper. The final assert fails
     * the test if the condition never became true.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
