/*
 * Defines a two-way Binder interface that a client uses to register callbacks with a service, set
 * their update interval, read the current server and set a profile id. The proxy writes the
 * descriptor token and arguments, sends a blocking transaction with a reply parcel and, for most
 * calls, reads back an exception marker. The stub reverses these steps in onTransact and
 * dispatches to the implementation. Callback binders travel as strong binders and are turned back
 * into CoreServiceCallback objects by that interface's asInterface. Unregistering and clearing an
 * interval act directly on BaseService.Binder rather than through interface methods, so those
 * codes require the stub to be that class.
 */
package app.coreservice.ipc

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import com.obsalor.tahiti.bean.VPNServer
import com.obsalor.tahiti.coreservice.bg.BaseService

interface CoreServiceExt : IInterface {
    @Throws(RemoteException::class)
    fun registerCallback(cb: CoreServiceCallback?)
    @Throws(RemoteException::class)
    fun unregisterCallback(cb: CoreServiceCallback?)
    @Throws(RemoteException::class)
    fun setCallbackInterval(cb: CoreServiceCallback?, interval: Long)
    @Throws(RemoteException::class)
    fun getCurrentServer(): VPNServer?
    @Throws(RemoteException::class)
    fun setProfileId(profileId: Int)

    /**
     * Receiving side of the interface. attachInterface registers the descriptor so that a caller
     * in the same process gets this object without any parceling.
     */
    abstract class CoreServiceExtStub : Binder(), CoreServiceExt {
        init {
            attachInterface(this, "com.obsalor.tahiti.coreservice.ICoreServiceExt")
        }

        companion object {
            val defaultFlags = 0

            /**
             * Codes must match on both sides. Code +3 has no interface method; the stub routes +1 and
             * +3 to BaseService.Binder.
             */
            private const val TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 0
            private const val TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1
            private const val TRANSACTION_setCallbackInterval = IBinder.FIRST_CALL_TRANSACTION + 2
            private const val TRANSACTION_clearCallbackInterval = IBinder.FIRST_CALL_TRANSACTION + 3
            private const val TRANSACTION_getVpnServer = IBinder.FIRST_CALL_TRANSACTION + 4
            private const val TRANSACTION_setProfileId = IBinder.FIRST_CALL_TRANSACTION + 5
        }

        // Every handled branch calls enforceInterface first, and that call throws if the token
        // names another interface, before any argument is read.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // two-way calls always bring a reply parcel
            if (reply == null) return super.onTransact(code, data, reply, flags)
            when (code) {
                INTERFACE_TRANSACTION -> {
                    reply.writeString("com.obsalor.tahiti.coreservice.ICoreServiceExt")
                    return true
                }
                TRANSACTION_registerCallback -> {
                    data.enforceInterface("com.obsalor.tahiti.coreservice.ICoreServiceExt")
                    // readStrongBinder may yield null, in which case asInterface returns null and
                    // registerCallback receives it.
                    val cb = CoreServiceCallback.CoreServiceCallbackStub.asInterface(data.readStrongBinder())
                    registerCallback(cb)
                    reply.writeNoException()
                    return true
                }
                TRANSACTION_unregisterCallback -> {
                    data.enforceInterface("com.obsalor.tahiti.coreservice.ICoreServiceExt")
                    val cb = CoreServiceCallback.CoreServiceCallbackStub.asInterface(data.readStrongBinder())
                    // Unregistering is handled by the service binder itself, not through the interface
                    val binder = this as BaseService.Binder
                    // The interval is cleared before the callback leaves the list. The branch
                    // writes no exception marker, which matches the proxy's unregisterCallback
                    // skipping readException.
                    binder.clearCallbackInterval(cb)
                    binder.callbacks.unregister(cb)
                    return true
                }
                TRANSACTION_setCallbackInterval -> {
                    data.enforceInterface("com.obsalor.tahiti.coreservice.ICoreServiceExt")
                    val cb = CoreServiceCallback.CoreServiceCallbackStub.asInterface(data.readStrongBinder())
                    // The interval long follows the binder, the same order the proxy's
                    // setCallbackInterval writes them.
                    val interval = data.readLong()
                    setCallbackInterval(cb, interval)
                    reply.writeNoException()
                    return true
                }
                // This branch writes nothing to the reply, so a caller sending this code must not
                // read an exception marker.
                TRANSACTION_clearCallbackInterval -> {
                    data.enforceInterface("com.obsalor.tahiti.coreservice.ICoreServiceExt")
                    val cb = CoreServiceCallback.CoreServiceCallbackStub.asInterface(data.readStrongBinder())
                    (this as BaseService.Binder).clearCallbackInterval(cb)
                    return true
                }
                TRANSACTION_getVpnServer -> {
                    data.enforceInterface("com.obsalor.tahiti.coreservice.ICoreServiceExt")
                    val _result = getCurrentServer()
                    // The exception marker goes first, then a 1/0 presence flag, then the server
                    // fields, and the proxy reads them back in the same order.
                    reply.writeNoException()
                    if (_result != null) {
                        reply.writeInt(1)
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                        // object as a return value.
                        _result.writeToParcel(reply, 1)
                    } else {
                        reply.writeInt(0)
                    }
                    return true
                }
                TRANSACTION_setProfileId -> {
                    data.enforceInterface("com.obsalor.tahiti.coreservice.ICoreServiceExt")
                    val _arg0 = data.readInt()
                    setProfileId(_arg0)
                    reply.writeNoException()
                    return true
                }
            }
            return super.onTransact(code, data, reply, flags)
        }

        // Client-side implementation. Every call blocks until the service answers, and both pooled
        // parcels are recycled in finally even when transact or readException throws.
        class CoreServiceExtProxy(private val remote: IBinder) : CoreServiceExt {
            override fun asBinder(): IBinder {
                return remote
            }

            override fun registerCallback(cb: CoreServiceCallback?) {
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                try {
                    _data.writeInterfaceToken("com.obsalor.tahiti.coreservice.ICoreServiceExt")
                    // A null callback is sent as a null binder rather than left out, which keeps
                    // the parcel layout fixed.
                    _data.writeStrongBinder(if (cb != null) cb.asBinder() else null)

                    if (!remote.transact(TRANSACTION_registerCallback, _data, _reply, 0)) {
                        CoreServiceExtStub.defaultFlags
                    }
                    // readException rethrows on this side any exception the stub recorded in the
                    // reply, and returns quietly after writeNoException.
                    _reply.readException()
                } finally {
                    _reply.recycle()
                    _data.recycle()
                }
            }

            override fun unregisterCallback(cb: CoreServiceCallback?) {
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                try {
                    _data.writeInterfaceToken("com.obsalor.tahiti.coreservice.ICoreServiceExt")
                    _data.writeStrongBinder(if (cb != null) cb.asBinder() else null)
                    // There is no readException here because the stub's unregister branch writes
                    // nothing into the reply.
                    remote.transact(TRANSACTION_unregisterCallback, _data, _reply, 0)
                } finally {
                    _reply.recycle()
                    _data.recycle()
                }
            }

            override fun setCallbackInterval(cb: CoreServiceCallback?, interval: Long) {
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                try {
                    _data.writeInterfaceToken("com.obsalor.tahiti.coreservice.ICoreServiceExt")
                    _data.writeStrongBinder(if (cb != null) cb.asBinder() else null)
                    _data.writeLong(interval)
                    if (!remote.transact(TRANSACTION_setCallbackInterval, _data, _reply, 0)) {
                        CoreServiceExtStub.defaultFlags
                    }
                    _reply.readException()
                } finally {
                    _reply.recycle()
                    _data.recycle()
                }
            }

            override fun getCurrentServer(): VPNServer? {
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                var _result: VPNServer? = null
                try {
                    _data.writeInterfaceToken("com.obsalor.tahiti.coreservice.ICoreServiceExt")

                    if (!remote.transact(TRANSACTION_getVpnServer, _data, _reply, 0)) {
                        CoreServiceExtStub.defaultFlags
                    }
                    _reply.readException()
                    // The stub writes 0 for a null server, so a reply of no-exception followed by
                    // 0 yields null without reading further.
                    if (0 != _reply.readInt()) {
                        _result = VPNServer.CREATOR.createFromParcel(_reply)
                    } else {
                        _result = null
                    }
                } finally {
                    _reply.recycle()
                    _data.recycle()
                }
                return _result
            }

            override fun setProfileId(profileId: Int) {
                val _data = Parcel.obtain()
                val _reply = Parcel.obtain()
                try {
                    _data.writeInterfaceToken("com.obsalor.tahiti.coreservice.ICoreServiceExt")
                    // The id goes as a single int, which the stub reads and hands to setProfileId.
                    _data.writeInt(profileId)
                    if (!remote.transact(TRANSACTION_setProfileId, _data, _reply, 0)) {
                        CoreServiceExtStub.defaultFlags
                    }
                    _reply.readException()
                } finally {
                    _reply.recycle()
                    _data.recycle()
                }
            }
        }
    }
}
