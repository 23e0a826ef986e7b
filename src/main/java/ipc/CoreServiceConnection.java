/*
 * Process-wide ServiceConnection that binds to VpnService once, when the singleton is first
 * created, and keeps the binder as a CoreServiceExt. The connect and disconnect callbacks set or
 * clear that field, then notify every registered listener. withService hands the current value,
 * possibly null, to the caller's action.
 */
package ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.coreservice.ipc.CoreServiceExt;

import com.obsalor.tahiti.coreservice.bg.VpnService;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's binding to the VPN service. Binder listeners hear when the service connects or goes
 * away; withService runs an action with the current service, or with null while unbound.
 */
public class CoreServiceConnection implements ServiceConnection {

    public interface BinderListener {
        void onBinderChanged();
    }

    public interface ServiceAction {
        void run(CoreServiceExt service);
    }

    private static CoreServiceConnection instance;

    private final List<BinderListener> listeners = new ArrayList<>();

    private CoreServiceExt service;

    private CoreServiceConnection(Context context) {
        // BIND_AUTO_CREATE starts the service if it is not running; this class makes no unbind
        // call.
        context.bindService(new Intent(context, VpnService.class), this, Context.BIND_AUTO_CREATE);
    }

    public static synchronized CoreServiceConnection getInstance(Context context) {
        // Keeps the application context, so the long-lived binding does not hold an Activity.
        if (instance == null)
            instance = new CoreServiceConnection(context.getApplicationContext());
        return instance;
    }

    public synchronized void addBinderListener(BinderListener listener) {
        listeners.add(listener);
    }

    public void withService(ServiceAction action) {
        // Not synchronized; service is null before the first connection and after a disconnect, so
        // the action must handle null.
        action.run(service);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        IInterface local = binder.queryLocalInterface("com.obsalor.tahiti.coreservice.ICoreServiceExt");
        // In the same process the binder's local object is used directly; otherwise calls go
        // through the proxy.
        service = local instanceof CoreServiceExt ? (CoreServiceExt) local : new CoreServiceExt.CoreServiceExtStub.CoreServiceExtProxy(binder);
        notifyListeners();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        notifyListeners();
    }

    private void notifyListeners() {
        List<BinderListener> copy;
        synchronized (this) {
            // The list is copied under the lock, so a listener may register during notification
            // without a ConcurrentModificationException.
            copy = new ArrayList<>(listeners);
        }
        for (BinderListener listener : copy)
            listener.onBinderChanged();
    }
}
