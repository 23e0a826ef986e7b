package vpn;

import com.obsalor.tahiti.coreservice.bg.VpnService;

/**
 * The host's handle on a running VPN service.
 */
public class VpnHandler {
    private final VpnService vpnService;

    public VpnHandler(VpnService vpnService) {
        this.vpnService = vpnService;
    }
}
