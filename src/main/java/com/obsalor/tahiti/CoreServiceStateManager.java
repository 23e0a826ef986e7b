package com.obsalor.tahiti;

import android.content.Context;
import android.os.RemoteException;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r_2;
import androidx.lifecycle.y_2;

import b.l0_2;

import app.coreservice.ipc.CoreServiceCallback;
import ipc.CoreServiceConnection;
import app.coreservice.ipc.CoreServiceExt;
import app.service.ConnectionStateChecker;
import util.LogUtils;
import util.ThreadUtils;

import com.obsalor.tahiti.bean.CoreServiceState;
import com.obsalor.tahiti.bean.TrafficStats;
import com.obsalor.tahiti.bean.VPNServer;
import com.obsalor.tahiti.coreservice.ping.PingResult;

/**
 * Process-wide singleton that takes core service callbacks over IPC and republishes them as
 * LiveData for observers.
 */
public class CoreServiceStateManager {

    private static final String TAG = "TahitiCoreServiceStateInfoManager";

    private static CoreServiceStateManager instance;

    private r_2<Boolean> availableLiveData = new r_2();

    private r_2<CoreServiceState> stateLiveData = new r_2();

    private r_2<TrafficStats> trafficLiveData = new r_2();

    private r_2<String> messageLiveData = new r_2();

    private r_2<PingResult> pingLiveData = new r_2();

    private CoreServiceConnection connection;

    private CoreServiceConnection.BinderListener updateListener = this::onBinderChanged;

    /**
     * Binder calls may arrive off the main thread, so each update uses p on the main thread and m
     * elsewhere.
     */
    private CoreServiceCallback callback = new CoreServiceCallback.Stub() {
        @Override
        public void onStateChanged(long profileId, int state, int errCode, int progress) {
            LogUtils.debug(TAG, "stateChanged@profileId: " + profileId + ", state: " + state + ", errCode: " + errCode + ", progress: " + progress);
            if (ThreadUtils.isMainThread()) {
                // Availability is recomputed from every state change and published just before the
                // state itself.
                availableLiveData.p(ConnectionStateChecker.isAvailable(state));
                stateLiveData.p(new CoreServiceState(state, errCode, progress));
            }
            else {
                availableLiveData.m(ConnectionStateChecker.isAvailable(state));
                stateLiveData.m(new CoreServiceState(state, errCode, progress));
            }
        }

        @Override
        public void onTrafficUpdated(long profileId, TrafficStats stats) {
            LogUtils.debug(TAG, "trafficUpdated@profileId: " + profileId + ", rxRate: " + stats.getRxRate() + ", txRate: " + stats.getTxRate()
                    + ", rxTotal: " + stats.getRxTotal() + ", txTotal: " + stats.getTxTotal());
            // Only updates of the default profile are forwarded
            if (profileId == 0)
                if (ThreadUtils.isMainThread()) {
                    trafficLiveData.p(stats);
                }
                else {
                    trafficLiveData.m(stats);
                }
        }

        @Override
        public void onMessage(long profileId, String message) throws RemoteException {
            // As with traffic, only messages for profile 0 are forwarded and others are dropped.
            if (profileId == 0)
                if (ThreadUtils.isMainThread()) {
                    messageLiveData.p(message);
                }
                else {
                    messageLiveData.m(message);
                }
        }

        public void onPingResult(long profileId, PingResult pingResult) throws RemoteException {
            // Only ping results for profile 0 reach pingLiveData.
            if (profileId == 0)
                if (ThreadUtils.isMainThread()) {
                    pingLiveData.p(pingResult);
                }
                else {
                    pingLiveData.m(pingResult);
                }
        }
    };

    private CoreServiceStateManager(@l0_2 Context context) {
        connection = CoreServiceConnection.getInstance(context);
        // The listener is attached before the callback calls, so binder changes after construction
        // reach onBinderChanged.
        connection.addBinderListener(updateListener);
        unregisterCallbacks();
        registerCallbacks();
    }

    public static synchronized CoreServiceStateManager getInstance(@l0_2 Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity.
        if (instance == null)
            instance = new CoreServiceStateManager(context.getApplicationContext());
        return instance;
    }

    /**
     * With no service, nothing is posted and the LiveData stays without a value. An IPC failure
     * posts null instead.
     */
    private static void postResult(r_2<VPNServer> liveData, CoreServiceExt service) {
        if (service == null)
            return;
        try {
            liveData.p(service.getCurrentServer());
        }
        catch (RemoteException e) {
            e.printStackTrace();
            liveData.p(null);
        }
    }

    private void onBinderChanged() {
        unregisterCallbacks();
    }

    private void registerCallback(CoreServiceExt service) {
        if (service == null)
            return;
        try {
            // The callback is passed with a 1000 ms interval. A RemoteException is only logged,
            // with no retry.
            service.setCallbackInterval(callback, 1000L);
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void unregisterCallback(CoreServiceExt service) {
        if (service == null)
            return;
        try {
            service.registerCallback(callback);
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static void stopServiceWithCode(int errorCode, CoreServiceExt service) {
        if (service == null)
            return;
        try {
            service.setProfileId(errorCode);
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void registerCallbacks() {
        connection.withService(this::registerCallback);
    }

    private void unregisterCallbacks() {
        connection.withService(this::unregisterCallback);
    }

    public LiveData<Boolean> getAvailableLiveData() {
        // Wrapped through y_2.a, unlike the other getters, which hand out the field itself.
        return y_2.a(availableLiveData);
    }

    /**
     * Returns a fresh LiveData on every call. It gets a value only if the service is reachable.
     */
    public LiveData<VPNServer> fetchCurrentServer() {
        r_2<VPNServer> liveData = new r_2<>();
        connection.withService(service -> {
            postResult(liveData, service);
        });
        return liveData;
    }

    public LiveData<CoreServiceState> getStateLiveData() {
        return stateLiveData;
    }

    public LiveData<PingResult> getPingLiveData() {
        return pingLiveData;
    }

    public LiveData<String> getMessageLiveData() {
        return messageLiveData;
    }

    public LiveData<TrafficStats> getTrafficLiveData() {
        return trafficLiveData;
    }

    /**
     * Always returns true, whether or not the service received the code.
     */
    public boolean stopWithErrorCode(int errorCode) {
        connection.withService(service -> {
            stopServiceWithCode(errorCode, service);
        });
        return true;
    }
}
