package com.mideza.vpnmaster;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import apiserver.ApiServer;

import app.cloud.CloudInfoManager;

import cloud.zentetro.base.util.ContextHolder;

import serverlist.ServerListProviderTest;
import store.CipherStore;

/**
 * The host as the tests need it: before the app starts, its API stand-in runs on this machine
 * (on a free port that the app's host pair points at) with the shipped data, or with the data a
 * subclass gives. Each start is a new process, so the app's cloud-config singleton of the last
 * start is gone.
 */
public class ApiHostApplication extends HostApplication {
    public static ApiServer server;

    protected String data() throws Exception {
        return ServerListProviderTest.shippedData();
    }

    @Override
    public void onCreate() {
        try {
            java.lang.reflect.Field instance = CloudInfoManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            if (server != null) {
                server.stop();
            }
            // the setting is read through the holder that the app fills at its start
            ContextHolder.setAppContext(this);
            server = ServerListProviderTest.startServer(this, data());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * Lets time pass until the config that the app's start asked for is stored.
     */
    public static void awaitCloudConfig(Context app) throws InterruptedException {
        for (int i = 0; i < 1500 && CipherStore.getCipher(app).isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (CipherStore.getCipher(app).isEmpty()) {
            throw new AssertionError("no cloud config stored");
        }
    }
}
