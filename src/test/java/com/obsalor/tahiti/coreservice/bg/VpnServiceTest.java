/*
 * Runs VpnService end to end under Robolectric against a LocalVpnNode on the loopback address, and
 * plays the host's part by hand. setUp registers the service's binder for binding. Each test
 * starts the VPN through VpnConnector or VpnServiceLauncher, then deliverStartedService hands the
 * start intent to the same service, and awaitState polls CoreServiceStateManager's LiveData until
 * the expected state appears. The server list comes either from API JSON stored through
 * ServerStore or from a list passed straight to the launcher. tearDown clears two singletons so
 * the next test gets new ones.
 */
package com.obsalor.tahiti.coreservice.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import app.service.ConnectionStateChecker;
import app.service.ServiceErrorCodes;
import h5.StatusCode;
import ipc.CoreServiceConnection;

import com.mideza.vpnmaster.R;
import com.obsalor.tahiti.CoreServiceStateManager;
import com.obsalor.tahiti.VpnServiceLauncher;
import com.obsalor.tahiti.bean.CoreServiceState;
import com.obsalor.tahiti.bean.VPNServer;
import com.google.gson.Gson;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import response.ServerResponse;
import store.ServerStore;
import vpn.connect.VpnConnector;
import vpnnode.LocalVpnNode;

@RunWith(RobolectricTestRunner.class)
public class VpnServiceTest {
    /**
     * Sixteen bytes shared by the node and by every server entry, where it is the base64 password,
     * so the client and the node hold the same key.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes();

    private Application app;
    private ServiceController<VpnService> controller;
    /**
     * A listening local node built from KEY in setUp and closed in tearDown; in the tests that use
     * it, its port is the reachable server.
     */
    private LocalVpnNode node;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the host's part: the service exists and binding to it gives its binder
        controller = Robolectric.buildService(VpnService.class).create();
        // Maps the service's component to the binder of this same controller instance, so binds
        // from app code and the start commands from deliverStartedService reach one VpnService
        // object.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnService.class),
                controller.get().onBind(new Intent(app, VpnService.class)));
        node = new LocalVpnNode(KEY, 20);
    }

    @After
    public void tearDown() throws Exception {
        node.close();
        controller.destroy();
        // Clears each singleton's static instance field by reflection, so the next test's
        // getInstance builds a new manager and connection for its own Application instead of
        // reusing objects made in this test and the state they hold.
        for (Class<?> c : new Class<?>[]{CoreServiceStateManager.class, CoreServiceConnection.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * A VPNServer for a loopback port with KEY as its password, base64 without line breaks;
     * timeLimitStopsTheVpn passes such servers directly instead of storing an API list.
     */
    private VPNServer server(int port) {
        VPNServer s = new VPNServer();
        s.setAddress("127.0.0.1");
        s.setPort(port);
        s.setPassword(Base64.encodeToString(KEY, Base64.NO_WRAP));
        return s;
    }

    // the server list as the API delivers it, pointing at the given local ports
    private void storeServerList(int... ports) {
        // For ports 5000 and 6000 this yields two server objects joined by one comma, in the order
        // given, inside a single US group with code 0. The tests that call VpnConnector.startVpn
        // rely on this stored list.
        StringBuilder servers = new StringBuilder();
        for (int port : ports) {
            servers.append(servers.length() > 0 ? "," : "").append("{\"addr\":\"127.0.0.1\",\"port\":").append(port)
                    .append(",\"pass\":\"").append(Base64.encodeToString(KEY, Base64.NO_WRAP)).append("\"}");
        }
        String json = "{\"code\":0,\"groups\":[{\"name\":\"United States\",\"region\":\"US\",\"uuid\":\"us\",\"servers\":[" + servers + "]}]}";
        ServerStore.load(app).save(new Gson().fromJson(json, ServerResponse.class));
    }

    private int closedPort() throws Exception {
        // Binds an ephemeral port and closes the socket when the try block ends, so the returned
        // port has no listener from this test; it serves as the unreachable server.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    // the host's part: deliver what the app started (Robolectric also lists the bind intent,
    // which has no extras)
    private void deliverStartedService() {
        Intent intent;
        // Every intent skipped here is taken off the queue. assertNotNull fails the test if the
        // queue runs out before an intent with extras turns up.
        do {
            intent = shadowOf(app).getNextStartedService();
            assertNotNull(intent);
        } while (intent.getExtras() == null);
        // Runs onStartCommand on the controller's service with flags 0 and start id 1.
        controller.withIntent(intent).startCommand(0, 1);
    }

    /**
     * Makes up to 1500 rounds: it idles the main looper so posted LiveData updates land, reads the
     * current value, then sleeps 20 ms of real time, which is about 30 seconds before it gives up.
     * Only the value seen at each check counts, so a state that comes and goes between two checks
     * is missed. The state it returns lets callers check the error code.
     */
    private CoreServiceState awaitState(int state) throws Exception {
        CoreServiceStateManager manager = CoreServiceStateManager.getInstance(app);
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CoreServiceState s = manager.getStateLiveData().getValue();
            if (s != null && s.getState() == state)
                return s;
            Thread.sleep(20);
        }
        throw new AssertionError("state " + state + " not reached");
    }

    @Test
    public void connectPicksTheReachableServer() throws Exception {
        // The closed port comes first, so reaching the node means moving past an unreachable
        // entry; the later port check shows that the node was chosen.
        storeServerList(closedPort(), node.getPort());
        CoreServiceStateManager manager = CoreServiceStateManager.getInstance(app);
        VpnConnector.startVpn(app, false);
        deliverStartedService();

        CoreServiceState state = awaitState(ConnectionStateChecker.CONNECTED);
        assertEquals(ServiceErrorCodes.NO_ERROR_CODE, state.getErrorCode());
        assertEquals(node.getPort(), manager.fetchCurrentServer().getValue().getPort());
        // traffic figures follow at the client's interval, also into the foreground notification
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(manager.getTrafficLiveData().getValue());
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.core_service_state_connected), notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void noReachableServerEndsWithNoServer() throws Exception {
        // A list whose only server is the closed port; the service must end STOPPED with
        // NO_SERVER.
        storeServerList(closedPort());
        CoreServiceStateManager.getInstance(app);
        VpnConnector.startVpn(app, false);
        deliverStartedService();
        assertEquals(StatusCode.NO_SERVER, awaitState(ConnectionStateChecker.STOPPED).getErrorCode());
    }

    @Test
    public void disconnectStopsTheService() throws Exception {
        storeServerList(node.getPort());
        CoreServiceStateManager.getInstance(app);
        VpnConnector.startVpn(app, false);
        deliverStartedService();
        awaitState(ConnectionStateChecker.CONNECTED);

        // Stopping also comes as a started-service intent, so it is delivered the same way as the
        // start.
        VpnConnector.stopVpn(app);
        deliverStartedService();
        CoreServiceState state = awaitState(ConnectionStateChecker.STOPPED);
        assertEquals(ServiceErrorCodes.NO_ERROR_CODE, state.getErrorCode());
        // one LiveData, so observers added while connected can be removed now
        CoreServiceStateManager manager = CoreServiceStateManager.getInstance(app);
        assertSame(manager.fetchCurrentServer(), manager.fetchCurrentServer());
        // Once the service has stopped, the current server is cleared to null.
        assertNull(manager.fetchCurrentServer().getValue());
        // Robolectric records this when the service calls stopSelf; destroying the controller in
        // tearDown does not set it.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void emptyServerListFailsToStart() throws Exception {
        // This test stores no server list, so the start ends STOPPED with START_FAILED rather than
        // NO_SERVER.
        CoreServiceStateManager.getInstance(app);
        VpnConnector.startVpn(app, false);
        deliverStartedService();
        assertEquals(StatusCode.START_FAILED, awaitState(ConnectionStateChecker.STOPPED).getErrorCode());
    }

    @Test
    public void timeLimitStopsTheVpn() throws Exception {
        ArrayList<VPNServer> servers = new ArrayList<>();
        servers.add(server(node.getPort()));
        CoreServiceStateManager.getInstance(app);
        // Hands the list straight to the launcher and bypasses the store; the final 1 sets the
        // one-second limit that the loop below waits out.
        VpnServiceLauncher.startVpn(app, servers, "us", 1);
        deliverStartedService();
        awaitState(ConnectionStateChecker.CONNECTED);

        // the limited second passes; the worker asks the service to stop
        for (int i = 0; i < 1500 && shadowOf(app).peekNextStartedService() == null; i++) {
            // Each round moves the looper clock 100 ms and sleeps 20 ms of real time. The loop
            // condition only peeks at the queue, so the next deliverStartedService still takes the
            // queued intent. At most 1500 rounds run, which is 150 seconds of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        deliverStartedService();
        // ERROR_CODE_4000 is the code this test expects when the time limit ends the connection.
        assertEquals(ServiceErrorCodes.ERROR_CODE_4000, awaitState(ConnectionStateChecker.STOPPED).getErrorCode());
    }
}
