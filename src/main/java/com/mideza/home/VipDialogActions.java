/*
 * Maps the three buttons of a VIP dialog: primary saves the default server, secondary releases the
 * ad manager, and quaternary disconnects the VPN and refreshes; each logs its own dialog event.
 */
package com.mideza.home;

import cloud.zentetro.common.dialog.DialogActionListener;
import cloud.zentetro.common.report.reporter.DialogReporter;

import com.free.iab.vip.VipFlowHelper;
import com.free.iab.vip.vad.AdManager;
import vpn.connect.VpnConnector;

class VipDialogActions extends DialogActionListener {

    final HomeActivity activity;

    VipDialogActions(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimary() {
        VipFlowHelper.saveDefaultServer(activity);
        DialogReporter.logVipPrimary();
    }

    @Override
    public void onSecondary() {
        AdManager.getInstance().release();
        DialogReporter.logVipSecondary();
    }

    @Override
    public void onQuaternary() {
        VpnConnector.disconnectAndRefresh(activity);
        DialogReporter.logVipOther();
    }
}
