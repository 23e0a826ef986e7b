/*
 * Runs a connection attempt and reports it to bound clients. Interface.onStartCommand launches a
 * coroutine that pings servers on the IO dispatcher, one rank group at a time, and keeps the best
 * length-to-cost result. It then starts the VPN and the process pool. Every state change goes
 * through Data.changeState into Binder.stateChanged, which records the state and broadcasts it to
 * all registered callbacks. Once Connected, the Binder also sends per-client traffic figures,
 * counted from the moment of connection, on main-thread timers. Failures are passed to
 * StateChanger as status codes.
 */
package com.obsalor.tahiti.coreservice.bg

import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.os.RemoteCallbackList
import android.os.RemoteException
import app.coreservice.ipc.CoreServiceCallback
import app.coreservice.ipc.CoreServiceExt
import c5.StateChanger
import com.obsalor.tahiti.bean.TrafficStats
import com.obsalor.tahiti.bean.VPNServer
import cloud.zentetro.base.util.Logger
import h5.StatusCode
import j5.ServerInfo
import app.connection.ServerPinger
import j5.TestState
import connection.ForegroundNotification
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.UnknownHostException
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorCompletionService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseService {
    /**
     * Holds the objects of one connection run and hands stop requests back to the owning
     * Interface; the binder it builds shares this instance, so client calls can read serverInfo
     * and trigger stop.
     */
    inner class Data(private val service: Interface) {
        var connectingJob: Job? = null
        var notification: ForegroundNotification? = null
        var tester: ServerPinger? = null
        var serverInfo: ServerInfo? = null
        var processes: GuardedProcessPool? = null
        @Volatile
        var state = State.Stopped
        val binder = Binder(this)

        /**
         * Records the state and tells every registered client. testFinished logs how long the
         * server test took.
         */
        fun changeState(s: State, code: Int, progress: Int, testFinished: Boolean = false) {
            state = s
            if (testFinished) Logger.d("BestServer", "test finished in ${TestState.instance.elapsed()} ms")
            binder.stateChanged(s, code, progress)
        }

        fun stop(code: Int) = service.stopRunner(code)
    }

    /**
     * What clients bind to: state changes go to every registered callback, traffic to the
     * callbacks that asked for it, every interval milliseconds while connected.
     */
    class Binder(private val data: Data) : CoreServiceExt.CoreServiceExtStub() {
        /**
         * RemoteCallbackList keys clients by their binder and drops those whose process has died.
         */
        val callbacks = RemoteCallbackList<CoreServiceCallback>()
        /**
         * Interval tasks and stop requests are all posted to the main looper, so they run one at a
         * time on that thread.
         */
        private val handler = Handler(Looper.getMainLooper())
        /**
         * One pending stats task per client binder; setting a new interval replaces the old task.
         */
        private val intervals = HashMap<IBinder, Runnable>()
        private var state = State.Stopped
        private var code = StatusCode.OK
        private var progress = 0
        /**
         * The base fields are the uid byte counters captured at connect; the last fields are the
         * totals sent at the previous stats tick.
         */
        private var txBase = 0L
        private var rxBase = 0L
        private var txLast = 0L
        private var rxLast = 0L

        override fun asBinder(): IBinder = this

        @Synchronized
        fun stateChanged(s: State, code: Int, progress: Int) {
            state = s
            this.code = code
            this.progress = progress
            // Entering Connected resets the baselines, so totals count only bytes moved since this
            // connection began.
            if (s == State.Connected) {
                txBase = uidTxBytes()
                rxBase = uidRxBytes()
                txLast = 0
                rxLast = 0
            }
            // beginBroadcast must always be paired with finishBroadcast; a failing client is
            // logged and skipped so the others still get the update.
            val n = callbacks.beginBroadcast()
            for (i in 0 until n) {
                try {
                    callbacks.getBroadcastItem(i).stateChanged(0, s.ordinal, code, progress)
                } catch (e: RemoteException) {
                    Logger.error("state callback failed", e)
                }
            }
            callbacks.finishBroadcast()
        }

        @Synchronized
        override fun registerCallback(cb: CoreServiceCallback?) {
            if (cb == null) return
            callbacks.register(cb)
            // a new client learns the current state at once
            cb.stateChanged(0, state.ordinal, code, progress)
        }

        override fun unregisterCallback(cb: CoreServiceCallback?) {
            clearCallbackInterval(cb)
            callbacks.unregister(cb)
        }

        override fun setCallbackInterval(cb: CoreServiceCallback?, interval: Long) {
            // A zero or negative interval is ignored, which also keeps trafficStats from dividing
            // by zero.
            if (cb == null || interval <= 0) return
            clearCallbackInterval(cb)
            val task = object : Runnable {
                override fun run() {
                    // While not connected the task sends nothing but keeps rescheduling itself, so
                    // stats resume on the next connection.
                    if (state == State.Connected) {
                        try {
                            cb.statsUpdated(0, trafficStats(interval))
                        } catch (e: RemoteException) {
                            Logger.error("stats callback failed", e)
                            // A client that fails once loses its timer and is not reposted.
                            clearCallbackInterval(cb)
                            return
                        }
                    }
                    handler.postDelayed(this, interval)
                }
            }
            synchronized(intervals) { intervals[cb.asBinder()] = task }
            handler.postDelayed(task, interval)
        }

        fun clearCallbackInterval(cb: CoreServiceCallback?) {
            if (cb == null) return
            // The task is removed under the map lock, and any pending post of it is then cancelled
            // on the handler.
            synchronized(intervals) { intervals.remove(cb.asBinder()) }?.let { handler.removeCallbacks(it) }
        }

        override fun getCurrentServer(): VPNServer? = data.serverInfo?.server

        // clients use the profile id as the error code to stop with
        override fun setProfileId(profileId: Int) {
            // Posted so the stop runs on the main thread rather than on the binder thread.
            handler.post { data.stop(profileId) }
        }

        @Synchronized
        private fun trafficStats(interval: Long): TrafficStats {
            val tx = uidTxBytes() - txBase
            val rx = uidRxBytes() - rxBase
            // Speeds are bytes per second: the change since the last tick times 1000 divided by
            // the interval. With interval 2000, tx 9000 and txLast 5000, the speed is
            // 4000*1000/2000 = 2000. The first tick after connect measures from zero.
            val stats = TrafficStats((tx - txLast) * 1000 / interval, (rx - rxLast) * 1000 / interval, tx, rx)
            txLast = tx
            rxLast = rx
            return stats
        }

        /**
         * Negative counter values, as returned when the platform cannot report them, are clamped
         * to 0.
         */
        private fun uidTxBytes() = android.net.TrafficStats.getUidTxBytes(Process.myUid()).coerceAtLeast(0)

        private fun uidRxBytes() = android.net.TrafficStats.getUidRxBytes(Process.myUid()).coerceAtLeast(0)
    }

    interface Interface {
        fun stopRunner(code: Int)

        /**
         * The default is a no-op; implementers override it to start their own processes or the
         * VPN.
         */
        suspend fun startProcessPool() {
            return
        }

        suspend fun startVpn() {
            return
        }

        fun onStartCommand(scope: CoroutineScope, data: Data) = scope.launch {
            try {
                TestState.instance.start()
                // The test runs off the main thread. If there is no tester, best is null and the
                // run ends with NO_SERVER.
                val best = withContext(Dispatchers.IO) {
                    data.tester?.let { tester ->
                        tester.listener = object : ServerPinger.Callback {
                            override fun onProgress(progress: Int) {
                                tester.progress = progress
                                // a stop may come while the test still runs; the state is read and
                                // changed on the main thread, after what it has already done
                                scope.launch {
                                    if (data.state == State.Testing) data.changeState(State.Testing, StatusCode.OK, progress)
                                }
                            }

                            override fun onResult(result: String) {
                            }
                        }
                        tester.server = null
                        tester.prepare()
                        tester.executor = Executors.newFixedThreadPool(10)
                        tester.completionService = ExecutorCompletionService(tester.executor)
                        // This is an initial progress value; with 4 servers it reports 50 / 4 =
                        // 12.
                        tester.listener?.onProgress(50 / tester.servers.size)
                        var bestServer: VPNServer? = null
                        // servers are tested group by group, lowest priority value first
                        val bestByPriorityMap = hashMapOf<Int, MutableList<VPNServer>>()
                        (0 until tester.servers.size).forEach {
                            val server = tester.servers[it]
                            val priority = server.rank
                            bestByPriorityMap.getOrPut(priority) { mutableListOf() }.add(server)
                        }
                        // Ranks are sorted ascending, so the group with the smallest rank value is
                        // tried first.
                        val priorities = arrayListOf(*bestByPriorityMap.keys.toTypedArray())
                        Collections.sort(priorities)
                        for (priority in priorities) {
                            val servers = bestByPriorityMap[priority]!!
                            // The ratio is reset per group. Each later group is reached only while
                            // bestServer is still null, because the loop breaks as soon as a group
                            // yields a winner.
                            var oldTimePerByte: BigDecimal? = null
                            for (i in servers.indices) {
                                // An interrupt or executor shutdown stops submitting further
                                // pings.
                                if (Thread.interrupted() || tester.executor.isShutdown) break
                                tester.completionService.submit(tester.PingTask(servers[i]))
                            }
                            val count = servers.size
                            for (i in 0 until count) {
                                if (Thread.interrupted() || tester.executor.isShutdown) break
                                try {
                                    val result = tester.completionService
                                        .take()
                                        .get()
                                    Logger.d("BestServer", "testing result@cost: ${result.cost}, ip: ${result.server.address}, region code: ${result.server.regionCode}")
                                    // A result counts only if it has a server and a positive
                                    // length and cost, which also keeps the division below from
                                    // dividing by zero.
                                    if (result.server != null && result.length > 0 && result.cost > 0) {
                                        val d =
                                            BigDecimal(result.length).divide(BigDecimal(result.cost), 6, RoundingMode.HALF_UP)
                                        val server = result.server
                                        // the larger ratio wins, ties go to the later result
                                        if (bestServer == null || oldTimePerByte == null || d.compareTo(oldTimePerByte) >= 0) {
                                            bestServer = server
                                            oldTimePerByte = d
                                        }
                                    }
                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                } catch (e: ExecutionException) {
                                    e.printStackTrace()
                                } finally {
                                    // Progress is set in finally so it advances even when a ping
                                    // fails. For a group of 3 it reports 33, 66 and then 100.
                                    tester.listener?.onProgress((i + 1) * 100 / count)
                                }
                            }
                            Logger.d("BestServer", "testing result @best server: " + (if (bestServer == null) "null" else bestServer?.address))
                            if (bestServer != null) {
                                // The first group with any usable result decides; groups with
                                // higher rank values are never pinged.
                                break
                            }
                        }
                        tester.server = bestServer
                        bestServer
                    }
                }
                if (best == null) {
                    StateChanger.change(this@Interface, StatusCode.NO_SERVER)
                    return@launch
                }
                // The order matters. The state becomes Connecting before the server is recorded,
                // the VPN starts before the pool is created, and the pool exists before
                // startProcessPool runs.
                data.changeState(State.Connecting, StatusCode.OK, 0)
                data.serverInfo = ServerInfo(best, 1L)
                startVpn()
                // If a guarded process dies later, the error is logged and reported as
                // PROCESS_DIED.
                data.processes = GuardedProcessPool {
                    Logger.error("process died", it)
                    StateChanger.change(this@Interface, StatusCode.PROCESS_DIED)
                }
                startProcessPool()
                data.notification?.setProgress(data.tester?.progress ?: 0)
                // Passing true makes changeState log how long the server test took.
                data.changeState(State.Connected, StatusCode.OK, 0, true)
            } catch (_: CancellationException) {
            } catch (_: UnknownHostException) {
                // Cancellation, caught just above, ends the run with no status change. An unknown
                // host is reported with its own code.
                StateChanger.change(this@Interface, StatusCode.UNKNOWN_HOST)
            }
            catch (ex: Throwable) {
                // Start failures return early and skip the general Logger.error path below.
                if (ex is StartException) {
                    ex.printStackTrace()
                    // A NullConnectionException gets its own code; any other StartException is
                    // reported as START_FAILED.
                    if (ex is VpnService.NullConnectionException) {
                        StateChanger.change(this@Interface, StatusCode.NULL_CONNECTION)
                    } else {
                        StateChanger.change(this@Interface, StatusCode.START_FAILED)
                    }
                    return@launch
                }
                Logger.error("start failed", ex)
                StateChanger.change(this@Interface, StatusCode.START_FAILED)
            } finally {
                // Cleared in finally, so it is reset on every exit, including the early returns.
                data.connectingJob = null
            }
        }
    }
}
