package com.mideza.vpnmaster;

import cloud.zentetro.common.app.CommonApplication;

/**
 * The app's Application, started the way the device's host programs would leave it: before the
 * app's own onCreate runs, the host's part is done here. The app's code is not changed.
 * Named by tests and the start in {@code @Config(application = HostApplication.class)}.
 */
public class HostApplication extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
