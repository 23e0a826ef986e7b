package com.obsalor.tahiti.coreservice.bg

import c5.StateChanger
import com.obsalor.tahiti.bean.VPNServer
import d5.Logger
import h5.StatusCode
import j5.ServerInfo
import j5.ServerTester
import j5.TestState
import m5.NotificationManager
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
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

open class BaseService {
    inner class Data(private val service: Interface) {
        var connectingJob: Job? = null
        var notification: NotificationManager? = null
        var tester: ServerTester? = null
        var serverInfo: ServerInfo? = null
        var processes: GuardedProcessPool? = null
    }

    abstract inner class Interface {

        suspend fun startProcessPool() {
            return
        }

        suspend fun startVpn() {
            return
        }

        fun onStartCommand(scope: CoroutineScope, data: Data) = scope.launch {
            try {
                TestState.instance.start()
                // This runs on the IO dispatcher because completion.take() blocks the thread until
                // a test finishes.
                val best = async(Dispatchers.IO) {
                    data.tester?.let { tester ->
                        tester.progressListener = object : ServerTester.ProgressListener {
                            override fun onProgress(progress: Int) {
                            }
                        }
                        tester.best = null
                        tester.prepare()
                        tester.pool = Executors.newFixedThreadPool(10)
                        tester.completion = ExecutorCompletionService(tester.pool)
                        // Integer division gives the first progress step, for example 50 / 4
                        // servers = 12. An empty server list throws ArithmeticException here,
                        // which ends up as START_FAILED.
                        tester.progressListener?.onProgress(50 / tester.servers.size)
                        var bestServer: VPNServer? = null
                        // servers are tested group by group, lowest priority value first
                        val bestByPriorityMap = hashMapOf<Int, MutableList<VPNServer>>()
                        (0 until tester.servers.size).forEach {
                            val server = tester.servers[it]
                            val priority = server.priority()
                            bestByPriorityMap.getOrPut(priority) { mutableListOf() }.add(server)
                        }
                        val priorities = arrayListOf(*bestByPriorityMap.keys.toTypedArray())
                        // The HashMap keys have no order, so they are sorted to test groups from
                        // the lowest priority value up.
                        Collections.sort(priorities)
                        for (priority in priorities) {
                            val servers = bestByPriorityMap[priority]!!
                            var oldTimePerByte: BigDecimal? = null
                            for (i in servers.indices) {
                                // Thread.interrupted() also clears the interrupt flag.
                                if (Thread.interrupted() || tester.pool.isShutdown) break
                                tester.completion.submit(tester.ServerTask(servers[i]))
                            }
                            val count = servers.size
                            for (i in 0 until count) {
                                if (Thread.interrupted() || tester.pool.isShutdown) break
                                try {
                                    val result = tester.completion
                                        .take()
                                        .get()
                                    Logger.d("BestServer", "testing result@cost: ${result.cost}, ip: ${result.server.ip()}, region code: ${result.server.regionCode()}")
                                    // Results with zero elapsed or zero cost are skipped, so the
                                    // division below never divides by zero.
                                    if (result.server != null && result.elapsed > 0 && result.cost > 0) {
                                        // For example, elapsed 200 and cost 50 give 4.000000, kept
                                        // to six decimal places.
                                        val d =
                                            BigDecimal(result.elapsed).divide(BigDecimal(result.cost), 6, RoundingMode.HALF_UP)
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
                                    // This runs even when a result failed, so progress still
                                    // reaches 100 for the group. For example, count 4 reports 25,
                                    // 50, 75, 100.
                                    tester.progressListener?.onProgress((i + 1) * 100 / count)
                                }
                            }
                            Logger.d("BestServer", "testing result @best server: " + (if (bestServer == null) "null" else bestServer?.ip()))
                            // The first group that gives any valid server ends the search, and
                            // higher priority values are never tested.
                            if (bestServer != null) {
                                break
                            }
                        }
                        tester.best = bestServer
                        bestServer
                    }
                }.await()
                // The result is null when there is no tester or no valid result in any group.
                if (best == null) {
                    StateChanger.change(this@Interface, StatusCode.NO_SERVER)
                    return@launch
                }
                data.changeState(State.Connecting, StatusCode.OK, 0)
                data.serverInfo = ServerInfo(best, 1L)
                startVpn()
                // If a process dies later, the pool reports PROCESS_DIED instead of throwing into
                // this coroutine.
                data.processes = GuardedProcessPool {
                    Logger.e(it)
                    StateChanger.change(this@Interface, StatusCode.PROCESS_DIED)
                }
                startProcessPool()
                data.notification?.setProgress(data.tester?.progress ?: 0)
                data.changeState(State.Connected, StatusCode.OK, 0, true)
            } catch (_: CancellationException) {
            } catch (_: UnknownHostException) {
                StateChanger.change(this@Interface, StatusCode.UNKNOWN_HOST)
            }
            catch (ex: Throwable) {
                // Start failures return early and skip the general Logger.e path below.
                if (ex is StartException) {
                    ex.printStackTrace()
                    if (ex is VpnService.NullConnectionException) {
                        StateChanger.change(this@Interface, StatusCode.NULL_CONNECTION)
                    } else {
                        StateChanger.change(this@Interface, StatusCode.START_FAILED)
                    }
                    return@launch
                }
                Logger.e(ex)
                StateChanger.change(this@Interface, StatusCode.START_FAILED)
            } finally {
                // This runs on every exit, including the early returns, so connectingJob never
                // points to a finished job.
                data.connectingJob = null
            }
        }
    }
}
