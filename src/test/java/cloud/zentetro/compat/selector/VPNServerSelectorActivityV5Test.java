/*
 * Tests the server selector: a picked region is saved and the screen finishes, a region's title
 * comes from its country code, and a refresh fails with a toast when the API server cannot be
 * reached. Before each test VipFlowHelper is initialised and binding to the VPN service returns a
 * real service binder. After each test the static singletons of the core connection and state are
 * cleared, so no later test sees this test's application. selectorOver fetches a list from a local
 * API server and only then builds the activity, which shows the stored list.
 */
package cloud.zentetro.compat.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import cloud.zentetro.common.core.ServerSelector;

import com.free.iab.vip.VipFlowHelper;
import com.obsalor.tahiti.CoreServiceStateManager;
import com.obsalor.tahiti.coreservice.bg.VpnService;
import com.mideza.vpnmaster.R;

import ipc.CoreServiceConnection;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import serverlist.ServerListProviderTest;

@RunWith(RobolectricTestRunner.class)
public class VPNServerSelectorActivityV5Test {

    @After
    public void tearDown() throws Exception {
        // Clearing after each test matters because the singletons keep the Application they were
        // first made with.
        forgetCoreService();
    }

    /** Drops the VPN core service's connection and state singletons, which hold the test's application. */
    public static void forgetCoreService() throws Exception {
        // Sets the static field named instance to null on both classes, so the next getInstance
        // builds a fresh object. A renamed field makes getDeclaredField throw
        // NoSuchFieldException.
        for (Class<?> c : new Class<?>[]{CoreServiceStateManager.class, CoreServiceConnection.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        VipFlowHelper.init(app); // as the launcher does at start
        // the host's part: binding to the VPN core service gives its binder
        shadowOf((Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnService.class),
                Robolectric.buildService(VpnService.class).create().get().onBind(new Intent(app, VpnService.class)));
    }

    // the selector over the list that the API stand-in serves from the given data
    private VPNServerSelectorActivityV5 selectorOver(String data) throws Exception {
        // The server is started with the given data and stopped in the finally block even when the
        // fetch fails. A fetch result of "ok" means the list was received and stored.
        ApiServer server = ServerListProviderTest.startServer(app, data);
        try {
            assertEquals("ok", ServerListProviderTest.fetch(app));
        } finally {
            server.stop();
        }
        // The activity is built only after the fetch, so it shows the stored list; the idle runs
        // any work it posted while starting.
        VPNServerSelectorActivityV5 activity = Robolectric.buildActivity(VPNServerSelectorActivityV5.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pickedRegionIsSaved() throws Exception {
        // The selector over the list data shipped with the app.
        VPNServerSelectorActivityV5 activity = selectorOver(ServerListProviderTest.shippedData());
        RecyclerView list = activity.findViewById(R.id.select_servers_list_rv);
        // 0 is the smart entry, then the regions in list order: US, DE, ...
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The region's UUID and code are saved as the selection.
        assertEquals("de-free-1", ServerSelector.getRegionUuid(app));
        assertEquals("DE", ServerSelector.getRegionCode(app));
        // Picking a region also closes the selector.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void regionOfAnyCountryShowsItsName() throws Exception {
        // Every quoted "DE" in the data becomes "FR", so the third row is now a French region with
        // everything else unchanged.
        RecyclerView list = selectorOver(ServerListProviderTest.shippedData().replace("\"DE\"", "\"FR\"")).findViewById(R.id.select_servers_list_rv);
        TextView title = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_title);
        // The title "France" follows from the new code.
        assertEquals("France", title.getText().toString());
    }

    @Test
    public void refreshWithServerDownShowsFailureToast() throws Exception {
        // The server is stopped right after it starts, so the refresh finds no server to answer
        // it.
        ServerListProviderTest.startServer(app).stop();
        // The refresh action string tells the selector to fetch the list again at start.
        Intent refresh = new Intent(app, VPNServerSelectorActivityV5.class).setAction(":action_refresh_s");
        Robolectric.buildActivity(VPNServerSelectorActivityV5.class, refresh).setup();
        // Polls up to 1500 times with 50 ms sleeps, about 75 seconds, until a toast appears. If
        // none does, the next line fails with a NullPointerException.
        for (int i = 0; i < 1500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed"));
    }
}
