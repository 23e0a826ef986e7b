package com.obsalor.tahiti.coreservice.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import app.service.ConnectionStateChecker;
import app.service.ServiceErrorCodes;
import h5.StatusCode;
import ipc.CoreServiceConnection;

import com.obsalor.tahiti.CoreServiceStateManager;
import com.obsalor.tahiti.VpnServiceLauncher;
import com.obsalor.tahiti.bean.CoreServiceState;
import com.obsalor.tahiti.bean.VPNServer;

import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import vpnnode.LocalVpnNode;

@RunWith(RobolectricTestRunner.class)
public class VpnServiceTest {
    private static final byte[] KEY = "0123456789abcdef".getBytes();

    private Application app;
    private ServiceController<VpnService> controller;
    private LocalVpnNode node;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the host's part: the service exists and binding to it gives its binder
        controller = Robolectric.buildService(VpnService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnService.class),
                controller.get().onBind(new Intent(app, VpnService.class)));
        node = new LocalVpnNode(KEY, 20);
    }

    @After
    public void tearDown() throws Exception {
        node.close();
        controller.destroy();
        for (Class<?> c : new Class<?>[]{CoreServiceStateManager.class, CoreServiceConnection.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private VPNServer server(int port) {
        VPNServer s = new VPNServer();
        s.setAddress("127.0.0.1");
        s.setPort(port);
        s.setPassword(Base64.encodeToString(KEY, Base64.NO_WRAP));
        s.setRegionCode("US");
        return s;
    }

    private int closedPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    // the host's part: deliver what the app started
    private void deliverStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        controller.withIntent(intent).startCommand(0, 1);
    }

    private CoreServiceState awaitState(int state) throws Exception {
        CoreServiceStateManager manager = CoreServiceStateManager.getInstance(app);
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CoreServiceState s = manager.getStateLiveData().getValue();
            if (s != null && s.getState() == state)
                return s;
            Thread.sleep(20);
        }
        throw new AssertionError("state " + state + " not reached");
    }

    private void connect(ArrayList<VPNServer> servers, int limitedSeconds) {
        CoreServiceStateManager.getInstance(app);
        VpnServiceLauncher.startVpn(app, servers, "us", limitedSeconds);
        deliverStartedService();
    }

    @Test
    public void connectPicksTheReachableServer() throws Exception {
        ArrayList<VPNServer> servers = new ArrayList<>();
        servers.add(server(closedPort()));
        servers.add(server(node.getPort()));
        connect(servers, 0);

        CoreServiceState state = awaitState(ConnectionStateChecker.CONNECTED);
        assertEquals(ServiceErrorCodes.NO_ERROR_CODE, state.getErrorCode());
        assertEquals(node.getPort(), CoreServiceStateManager.getInstance(app).fetchCurrentServer().getValue().getPort());
    }
}
