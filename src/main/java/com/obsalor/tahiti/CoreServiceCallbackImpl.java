package com.obsalor.tahiti;

import android.os.IBinder;
import android.os.RemoteException;

import app.coreservice.ipc.CoreServiceCallback;

import com.obsalor.tahiti.coreservice.ping.PingResult;

/**
 * The app's side of CoreServiceCallback; it also takes the ping results the stub hands over.
 */
public abstract class CoreServiceCallbackImpl extends CoreServiceCallback.CoreServiceCallbackStub {
    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract void pingFinished(long profileId, PingResult pingResult) throws RemoteException;
}
