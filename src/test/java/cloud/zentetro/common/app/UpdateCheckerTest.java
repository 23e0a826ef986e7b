/*
 * Serves a config whose up_force is one above the installed version code and stores it through
 * ServerListProviderTest.fetch. It then checks that UpdateChecker shows a non-cancelable dialog
 * with the forced-update title.
 */
package cloud.zentetro.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import apiserver.ApiServer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cloud.zentetro.base.util.AppInfo;

import serverlist.ServerListProviderTest;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    @Test
    public void forcedUpdateFromConfigShowsNonCancelableDialog() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The replace only works if the shipped data has "\"up_force\": 0" with exactly that
        // spacing. For version code 5 it becomes "\"up_force\": 6".
        String data = ServerListProviderTest.shippedData()
                .replace("\"up_force\": 0", "\"up_force\": " + (AppInfo.getInstance().getVersionCode() + 1));
        ApiServer server = ServerListProviderTest.startServer(activity, data);
        try {
            // fetch returns "ok" once the config is stored. The server is already stopped when
            // checkForUpdate runs.
            assertEquals("ok", ServerListProviderTest.fetch(activity));
        } finally {
            server.stop();
        }
        UpdateChecker.checkForUpdate(activity);
        // Polls up to 1500 times at 20 ms, idling the main looper, until some dialog appears.
        for (int i = 0; i < 1500 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(com.mideza.vpnmaster.R.string.app_version_update_force_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }
}
