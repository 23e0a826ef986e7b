package com.mideza.home;

import cloud.zentetro.compat.vpn.dialog.ConnectionReportView.ReportListener;

/**
 * Holds no state, so one shared INSTANCE serves every caller. It forwards to the static
 * HomeActivity.forwardReleaseVipAd.
 */
public final class ConnectionReportCallback implements ReportListener {
    public static final ConnectionReportCallback INSTANCE = new ConnectionReportCallback();

    private ConnectionReportCallback() {
    }

    @Override // cloud.zentetro.compat.vpn.dialog.ConnectionReportView.ReportListener
    public final void onPositive() {
        HomeActivity.forwardReleaseVipAd();
    }
}
