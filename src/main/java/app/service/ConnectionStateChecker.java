package app.service;

import com.obsalor.tahiti.coreservice.bg.State;

/**
 * The service states that CoreServiceState carries, and the tests callers make on them.
 */
public final class ConnectionStateChecker {
    public static final int IDLE = State.Idle.ordinal();
    public static final int STOPPED = State.Stopped.ordinal();
    public static final int TESTING = State.Testing.ordinal();
    public static final int CONNECTING = State.Connecting.ordinal();
    public static final int CONNECTED = State.Connected.ordinal();
    public static final int STOPPING = State.Stopping.ordinal();

    public static boolean isDisconnected(int state) {
        return state == IDLE || state == STOPPED;
    }

    public static boolean isDisconnectedState(int state) {
        return isDisconnected(state);
    }

    public static boolean isTesting(int state) {
        return state == TESTING;
    }

    public static boolean isConnecting(int state) {
        return state == CONNECTING;
    }

    public static boolean isConnected(int state) {
        return state == CONNECTED;
    }

    public static boolean isConnectedState(int state) {
        return isConnected(state);
    }

    public static boolean isDisconnecting(int state) {
        return state == STOPPING;
    }

    // the tunnel is up and usable
    public static boolean isAvailable(int state) {
        return state == CONNECTED;
    }

    // the service is testing, connecting or connected
    public static boolean isActive(int state) {
        return state == TESTING || state == CONNECTING || state == CONNECTED;
    }

    // a connection that can be stopped and made again
    public static boolean isReconnectable(int state) {
        return state == CONNECTED;
    }

    // testing, connecting or stopping: the state is about to change
    public static boolean isTransitioning(int state) {
        return state == TESTING || state == CONNECTING || state == STOPPING;
    }
}
