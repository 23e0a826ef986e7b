/*
 * Runs StartupChecker.startCheck on a bare activity, with a VPN core service binder registered for
 * binding. One case shows the "Invalid APK" signature dialog, whose button opens a view intent and
 * finishes the activity. The other cases check the ping reaching the local ApiServer with the
 * package name, and the region block shown under a zh-CN locale.
 */
package cloud.zentetro.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import apiserver.ApiServer;

import cloud.zentetro.compat.selector.VPNServerSelectorActivityV5Test;

import com.mideza.vpnmaster.R;
import com.obsalor.tahiti.coreservice.bg.VpnService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import serverlist.ServerListProviderTest;

@RunWith(RobolectricTestRunner.class)
public class StartupCheckerTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Before
    public void setUp() {
        // the host's part: binding to the VPN core service (whose state a failed probe reads) gives its binder
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(activity, VpnService.class),
                Robolectric.buildService(VpnService.class).create().get().onBind(new Intent(activity, VpnService.class)));
    }

    @After
    public void tearDown() throws Exception {
        VPNServerSelectorActivityV5Test.forgetCoreService();
    }

    /**
     * Polls up to 1500 times at 20 ms, idling the main looper so posted dialogs can appear.
     * Returns null if none did.
     */
    private Dialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 1500 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the title from the shared common dialog layout's title view.
     */
    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.common_dialog_title)).getText().toString();
    }

    // the compared values are unset, so the signature check fails as given
    @Test
    public void signatureCheckStaysInForce() throws Exception {
        new StartupChecker(activity).startCheck();
        Dialog dialog = awaitDialog();
        assertEquals("Invalid APK", title(dialog));
        // The positive button both starts an ACTION_VIEW intent and finishes the activity.
        dialog.findViewById(R.id.common_dialog_positive).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkProbeReachesApiServer() throws Exception {
        ApiServer server = ServerListProviderTest.startServer(activity);
        try {
            new StartupChecker(activity).startCheck();
            // The main looper is not idled here, because the ping is recorded on the server's side
            // as it arrives.
            for (int i = 0; i < 1500 && server.pings.isEmpty(); i++) {
                Thread.sleep(20);
            }
            // The first recorded ping must carry pkg= followed by the app's package name.
            assertTrue(server.pings.get(0).contains("pkg=" + activity.getPackageName()));
        } finally {
            // Stopping in finally frees the server even when an assert fails.
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void regionBlockShowsServiceUnavailable() {
        // With a Chinese-China locale, checkRegionBlock returns true and shows its dialog at once,
        // without idling.
        assertTrue(StartupChecker.checkRegionBlock(activity));
        assertEquals("Service is unavailable", title(ShadowDialog.getLatestDialog()));
    }
}
