package server.region;

import com.obsalor.tahiti.bean.VPNServer;

/**
 * One server probe: cost is the elapsed milliseconds, length the bytes of the first reply.
 */
public class ProbeResult {
    public VPNServer server;
    public long cost;
    public int length;
}
