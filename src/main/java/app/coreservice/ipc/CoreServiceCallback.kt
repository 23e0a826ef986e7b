/*
 * Defines a Binder callback through which a service pushes state changes, text messages, traffic
 * statistics and ping results to a client. The stub side decodes incoming parcels in onTransact
 * and dispatches them to the abstract methods. The proxy side packs arguments into a parcel and
 * sends each call as a one-way transaction, so the caller never waits for or reads a reply. Both
 * sides must agree on the descriptor string, the transaction codes and the field order in each
 * parcel. A nullable object is preceded by an int flag that is 1 when the object is present and 0
 * when it is null.
 */
package app.coreservice.ipc

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import com.obsalor.tahiti.CoreServiceCallbackImpl
import com.obsalor.tahiti.bean.TrafficStats
import com.obsalor.tahiti.coreservice.ping.PingResult

/**
 * The proxy sends every method as a one-way call, so the receiver's return and any exception it
 * throws never reach the sender.
 */
interface CoreServiceCallback : IInterface {
    fun stateChanged(profileId: Long, state: Int, profileName: Int, msg: Int)
    @Throws(RemoteException::class)
    fun message(profileId: Long, msg: String?)
    fun statsUpdated(profileId: Long, stats: TrafficStats?)
    /**
     * Receiving side of the callback. Attaching itself under the descriptor lets asInterface in
     * the same process find this object directly and skip parceling.
     */
    abstract class CoreServiceCallbackStub : Binder(), CoreServiceCallback {

        init {
            attachInterface(this, "com.obsalor.tahiti.coreservice.ICoreServiceCallback")
        }

        companion object {
            /**
             * Returns null for a null binder. It returns the local object when the binder lives in
             * this process and implements the interface, and otherwise wraps the binder in a
             * proxy.
             */
            fun asInterface(obj: IBinder?): CoreServiceCallback? {
                if (obj == null) return null
                val iin = obj.queryLocalInterface("com.obsalor.tahiti.coreservice.ICoreServiceCallback")
                return if (iin != null && iin is CoreServiceCallback)
                    iin
                else
                    CoreServiceCallbackProxy(obj)
            }

            val defaultFlags = 0

            /**
             * Codes are offsets from the first user transaction and must match on both ends.
             * pingFinished has a code here but no proxy method, so this proxy never sends it.
             */
            private const val TRANSACTION_stateChanged = IBinder.FIRST_CALL_TRANSACTION + 0
            private const val TRANSACTION_statsUpdated = IBinder.FIRST_CALL_TRANSACTION + 1
            private const val TRANSACTION_message = IBinder.FIRST_CALL_TRANSACTION + 2
            private const val TRANSACTION_pingFinished = IBinder.FIRST_CALL_TRANSACTION + 3
        }

        // Each branch checks the descriptor token, reads the arguments in exactly the order the
        // proxy wrote them, and then calls the method. Returning true marks the code as handled,
        // and unknown codes fall through to the base Binder.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                INTERFACE_TRANSACTION -> {
                    reply?.writeString("com.obsalor.tahiti.coreservice.ICoreServiceCallback")
                    return true
                }
                TRANSACTION_pingFinished -> {
                    data.enforceInterface("com.obsalor.tahiti.coreservice.ICoreServiceCallback")
                    val _arg0 = data.readLong()
                    // A nonzero int flag means a PingResult follows. A zero means the sender
                    // passed null and nothing more was written for it.
                    val _arg1 = if (0 != data.readInt()) {
                        PingResult.CREATOR.createFromParcel(data)
                    } else {
                        null
                    }
                    // Ping results are not part of the interface; only the app's own implementation receives them
                    (this as CoreServiceCallbackImpl).pingFinished(_arg0, _arg1)
                    return true
                }
                TRANSACTION_stateChanged -> {
                    data.enforceInterface("com.obsalor.tahiti.coreservice.ICoreServiceCallback")
                    val _arg0 = data.readLong()
                    // Three ints follow the long, in the order state, profileName, msg, the same
                    // order the proxy's stateChanged writes them.
                    val _arg1 = data.readInt()
                    val _arg2 = data.readInt()
                    val _arg3 = data.readInt()
                    stateChanged(_arg0, _arg1, _arg2, _arg3)
                    return true
                }
                TRANSACTION_message -> {
                    data.enforceInterface("com.obsalor.tahiti.coreservice.ICoreServiceCallback")
                    val _arg0 = data.readLong()
                    val _arg1 = data.readString()
                    message(_arg0, _arg1)
                    return true
                }
                TRANSACTION_statsUpdated -> {
                    data.enforceInterface("com.obsalor.tahiti.coreservice.ICoreServiceCallback")
                    val _arg0 = data.readLong()
                    // TrafficStats is rebuilt through its parcel constructor, which has to read
                    // fields in the same order its writeToParcel wrote them.
                    val _arg1 = if (0 != data.readInt()) {
                        TrafficStats(data)
                    } else {
                        null
                    }
                    statsUpdated(_arg0, _arg1)
                    return true
                }
            }
            return super.onTransact(code, data, reply, flags)
        }

        class CoreServiceCallbackProxy(private val remote: IBinder) : CoreServiceCallback {
            override fun asBinder(): IBinder {
                return remote
            }

            override fun stateChanged(profileId: Long, state: Int, profileName: Int, msg: Int) {
                // Parcels come from a pool, so the finally block returns each one even when
                // writing or transact throws.
                val _data = Parcel.obtain()
                try {
                    _data.writeInterfaceToken("com.obsalor.tahiti.coreservice.ICoreServiceCallback")
                    _data.writeLong(profileId)
                    _data.writeInt(state)
                    _data.writeInt(profileName)
                    _data.writeInt(msg)

                    // FLAG_ONEWAY together with a null reply makes transact return without waiting
                    // for the receiver to run stateChanged.
                    if (!remote.transact(TRANSACTION_stateChanged, _data, null, IBinder.FLAG_ONEWAY)) {
                        CoreServiceCallbackStub.defaultFlags
                    }
                } finally {
                    _data.recycle()
                }
            }

            override fun message(profileId: Long, msg: String?) {
                val _data = Parcel.obtain()
                try {
                    _data.writeInterfaceToken("com.obsalor.tahiti.coreservice.ICoreServiceCallback")
                    _data.writeLong(profileId)
                    _data.writeString(msg)
                    if (!remote.transact(TRANSACTION_message, _data, null, IBinder.FLAG_ONEWAY)) {
                        CoreServiceCallbackStub.defaultFlags
                    }
                } finally {
                    _data.recycle()
                }
            }

            override fun statsUpdated(profileId: Long, stats: TrafficStats?) {
                val _data = Parcel.obtain()
                try {
                    _data.writeInterfaceToken("com.obsalor.tahiti.coreservice.ICoreServiceCallback")
                    _data.writeLong(profileId)
                    // The 1/0 flag lets the stub tell a null argument from a present one. For
                    // example, passing null sends only the long and a 0.
                    if (stats != null) {
                        _data.writeInt(1)
                        stats.writeToParcel(_data, 0)
                    } else {
                        _data.writeInt(0)
                    }
                    if (!remote.transact(TRANSACTION_statsUpdated, _data, null, IBinder.FLAG_ONEWAY)) {
                        CoreServiceCallbackStub.defaultFlags
                    }
                } finally {
                    _data.recycle()
                }
            }
        }
    }
}
