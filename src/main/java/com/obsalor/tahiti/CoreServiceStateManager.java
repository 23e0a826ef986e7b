/*
 * Keeps one process-wide set of LiveData that mirrors the bound core service: a binder callback
 * pushes state, traffic, message and ping updates into them, and UI code observes the getters.
 * getInstance builds the single instance, which takes the shared CoreServiceConnection, listens
 * for binder changes and registers the callback with the current service. Each binder change
 * repeats the unregister-then-register pair, so the callback follows the new service. The current
 * server is not pushed; it is read only when fetchCurrentServer is called, and stopWithErrorCode
 * hands a code to the service.
 */
package com.obsalor.tahiti;

import android.content.Context;
import android.os.RemoteException;

import androidx.lifecycle.LiveData;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.coreservice.ipc.CoreServiceCallback;
import ipc.CoreServiceConnection;
import app.coreservice.ipc.CoreServiceExt;
import app.service.ConnectionStateChecker;
import cloud.zentetro.base.util.Logger;
import cloud.zentetro.base.util.ThreadUtils;

import com.obsalor.tahiti.bean.CoreServiceState;
import com.obsalor.tahiti.bean.TrafficStats;
import com.obsalor.tahiti.bean.VPNServer;
import com.obsalor.tahiti.coreservice.ping.PingResult;

public class CoreServiceStateManager {

    private static final String TAG = "TahitiCoreServiceStateInfoManager";

    /**
     * Created lazily under the class lock in getInstance and never cleared.
     */
    private static CoreServiceStateManager instance;

    /**
     * Derived from each reported state through ConnectionStateChecker.isAvailable, so it changes
     * together with stateLiveData.
     */
    private MutableLiveData<Boolean> availableLiveData = new MutableLiveData<>();

    private MutableLiveData<CoreServiceState> stateLiveData = new MutableLiveData<>();

    private MutableLiveData<TrafficStats> trafficLiveData = new MutableLiveData<>();

    private MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    private MutableLiveData<PingResult> pingLiveData = new MutableLiveData<>();

    /**
     * Filled only by fetchCurrentServer; the callback never writes to it.
     */
    private MutableLiveData<VPNServer> currentServerLiveData = new MutableLiveData<>();

    private CoreServiceConnection connection;

    /**
     * Held in a field so the same listener object stays registered with the connection for the
     * manager's lifetime.
     */
    private CoreServiceConnection.BinderListener updateListener = this::onBinderChanged;

    /**
     * Binder calls may arrive off the main thread, so each update uses setValue on the main thread
     * and postValue elsewhere.
     */
    private CoreServiceCallback callback = new CoreServiceCallbackImpl() {
        @Override
        public void stateChanged(long profileId, int state, int errCode, int progress) {
            Logger.d(TAG, "stateChanged@profileId: " + profileId + ", state: " + state + ", errCode: " + errCode + ", progress: " + progress);
            // Unlike statsUpdated, message and pingFinished, state changes are forwarded for every
            // profileId, so a change reported for profile 5 still updates both LiveData.
            if (ThreadUtils.isMainThread()) {
                availableLiveData.setValue(ConnectionStateChecker.isAvailable(state));
                stateLiveData.setValue(new CoreServiceState(state, errCode, progress));
            }
            else {
                // postValue keeps only the latest pending value, so rapid updates from a binder
                // thread may be merged before observers see them.
                availableLiveData.postValue(ConnectionStateChecker.isAvailable(state));
                stateLiveData.postValue(new CoreServiceState(state, errCode, progress));
            }
        }

        @Override
        public void statsUpdated(long profileId, TrafficStats stats) {
            Logger.d(TAG, "trafficUpdated@profileId: " + profileId + ", rxRate: " + stats.getRxRate() + ", txRate: " + stats.getTxRate()
                    + ", rxTotal: " + stats.getRxTotal() + ", txTotal: " + stats.getTxTotal());
            // Only updates of the default profile are forwarded
            if (profileId == 0)
                if (ThreadUtils.isMainThread()) {
                    trafficLiveData.setValue(stats);
                }
                else {
                    trafficLiveData.postValue(stats);
                }
        }

        @Override
        public void message(long profileId, String message) throws RemoteException {
            // Messages from any other profileId are dropped.
            if (profileId == 0)
                if (ThreadUtils.isMainThread()) {
                    messageLiveData.setValue(message);
                }
                else {
                    messageLiveData.postValue(message);
                }
        }

        @Override
        public void pingFinished(long profileId, PingResult pingResult) throws RemoteException {
            if (profileId == 0)
                if (ThreadUtils.isMainThread()) {
                    pingLiveData.setValue(pingResult);
                }
                else {
                    pingLiveData.postValue(pingResult);
                }
        }
    };

    private CoreServiceStateManager(@NonNull Context context) {
        connection = CoreServiceConnection.getInstance(context);
        connection.addBinderListener(updateListener);
        // Unregistering first follows the same pair as onBinderChanged, so the callback is not
        // added a second time to a service that already holds it.
        unregisterCallbacks();
        registerCallbacks();
    }

    public static synchronized CoreServiceStateManager getInstance(@NonNull Context context) {
        // The application context is passed on, so the singleton holds no reference to an Activity
        // given by the caller.
        if (instance == null)
            instance = new CoreServiceStateManager(context.getApplicationContext());
        return instance;
    }

    private static void postResult(MutableLiveData<VPNServer> liveData, CoreServiceExt service) {
        // With no service, the LiveData keeps its previous value, which may still be unset.
        if (service == null)
            return;
        try {
            liveData.setValue(service.getCurrentServer());
        }
        catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call clears the value to null, so observers see the server as
            // unknown rather than a stale entry.
            liveData.setValue(null);
        }
    }

    private void onBinderChanged() {
        // Runs whenever the connection reports a new binder; the callback is removed from and
        // re-added to the service that withService then supplies.
        unregisterCallbacks();
        registerCallbacks();
    }

    private void registerCallback(CoreServiceExt service) {
        if (service == null)
            return;
        try {
            // The callback is registered and asks for traffic every 1000 ms. A RemoteException is
            // only logged, with no retry.
            service.registerCallback(callback);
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
            // A RemoteException here is only printed, and the following registerCallbacks still
            // runs.
            service.unregisterCallback(callback);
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
        // registerCallback returns early on a null service, so nothing is registered while none is
        // available.
        connection.withService(this::registerCallback);
    }

    private void unregisterCallbacks() {
        connection.withService(this::unregisterCallback);
    }

    public LiveData<Boolean> getAvailableLiveData() {
        // Wrapped through distinctUntilChanged, unlike the other getters, which hand out the field
        // itself.
        return Transformations.distinctUntilChanged(availableLiveData);
    }

    /**
     * Returns the same LiveData on every call, refreshed from the service if it is reachable.
     */
    public LiveData<VPNServer> fetchCurrentServer() {
        // The read happens inside withService, so the returned LiveData may be updated after this
        // method returns, or not at all.
        connection.withService(service -> {
            postResult(currentServerLiveData, service);
        });
        return currentServerLiveData;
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

    public boolean stopWithErrorCode(int errorCode) {
        connection.withService(service -> {
            stopServiceWithCode(errorCode, service);
        });
        // Reports true whether or not a service was reached or the remote call succeeded.
        return true;
    }
}
