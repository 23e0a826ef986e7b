package vpn.connect;

import android.content.Context;
import android.widget.Toast;

import app.service.ConnectionStateChecker;
import app.service.ServiceErrorCodes;

import cloud.zentetro.common.core.ServerSelector;

import com.free.iab.vip.vad.AdManager;
import com.mideza.vpnmaster.R;
import com.obsalor.tahiti.VpnServiceLauncher;
import com.obsalor.tahiti.bean.VPNServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's connect and disconnect: the selected region's servers go to the VPN service.
 */
public class VpnConnector {

    private static boolean ignoreFilter = false;

    /**
     * Connects to the selected region. Servers of VIP groups go only to vip users, or after an
     * unlock (setIgnoreFilter). A user who is not VIP gets the free time limit (the ad config's
     * minutes, in seconds), after which the service stops; a VIP user none (0).
     */
    public static void startVpn(Context context, boolean vip) {
        List<cloud.zentetro.common.core.bean.VPNServer> selected = ServerSelector.getServers(context);
        ArrayList<VPNServer> servers = new ArrayList<>();
        if (selected != null) {
            for (cloud.zentetro.common.core.bean.VPNServer s : selected) {
                if (s != null && (vip || ignoreFilter || !s.isEnabled()))
                    servers.add(toServiceServer(s));
            }
        }
        VpnServiceLauncher.startVpn(context, servers, ServerSelector.getRegionUuid(context),
                vip ? 0 : AdManager.getInstance().getLimitTimes() * 60);
    }

    // name holds the region code and remark the region uuid (ServerSelector fills them in)
    private static VPNServer toServiceServer(cloud.zentetro.common.core.bean.VPNServer s) {
        VPNServer server = new VPNServer();
        server.setAddress(s.getAddress());
        server.setPort(s.getPort());
        server.setMethod(s.getMethod());
        server.setPassword(s.getPassword());
        server.setRank(s.getRank());
        server.setRegionCode(s.getName());
        server.setRegionUuid(s.getRemark());
        server.setName(s.getName());
        server.setVip(s.getEnabledValue());
        return server;
    }

    public static void stopVpn(Context context) {
        VpnServiceLauncher.stopVpn(context, ServiceErrorCodes.NO_ERROR_CODE);
    }

    // disconnects so that the next connection picks up the refreshed selection
    public static void disconnectAndRefresh(Context context) {
        VpnServiceLauncher.stopVpn(context, ServiceErrorCodes.ERROR_CODE_1001);
    }

    /**
     * true while the service is testing, connecting or disconnecting: callers then leave the
     * connection alone. showToast tells the user so.
     */
    public static boolean isBusy(Context context, int state, boolean showToast) {
        boolean busy = ConnectionStateChecker.isTransitioning(state);
        if (busy && showToast)
            Toast.makeText(context, R.string.core_service_busy_toast, Toast.LENGTH_SHORT).show();
        return busy;
    }

    public static void setIgnoreFilter(boolean ignore) {
        ignoreFilter = ignore;
    }
}
