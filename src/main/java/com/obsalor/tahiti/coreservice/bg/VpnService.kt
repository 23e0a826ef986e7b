/*
 * Android VPN service whose start and stop arrive as intents carrying a method extra. start builds
 * a ServerPinger from the intent's servers and region, moves to Testing and schedules the used-up
 * action. It then keeps the Job returned by the two-argument onStartCommand as connectingJob.
 * stopRunner tears that state down and stops the service. All state lives in the shared data
 * object, which bound clients reach through its binder. Coroutines run on the main dispatcher
 * under a SupervisorJob.
 */
package com.obsalor.tahiti.coreservice.bg

import android.content.Intent
import android.os.IBinder
import app.connection.ServerPinger
import app.notification.VpnForegroundNotifier
import app.usedup.UsedUpScheduler
import com.obsalor.tahiti.bean.VPNServer
import h5.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The VPN service: VpnServiceLauncher's start intent tests the given servers and connects to the
 * best, its stop intent disconnects; clients follow through the binder.
 */
class VpnService : android.net.VpnService(), BaseService.Interface {
    class NullConnectionException : StartException()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val data = BaseService().Data(this)

    fun getConnection(): BaseService.Data = data

    /**
     * A bind with SERVICE_INTERFACE gets the platform VPN binder from super; any other bind gets
     * the app's own binder from data.
     */
    override fun onBind(intent: Intent): IBinder? =
        if (intent.action == SERVICE_INTERFACE) super.onBind(intent) else data.binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.getStringExtra("extra_key_method")) {
            "extra_value_method_start" -> start(intent)
            "extra_value_method_stop" -> stopRunner(intent.getIntExtra("extra_key_to_stop_error_code", StatusCode.OK))
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service with
        // a null intent.
        return START_NOT_STICKY
    }

    private fun start(intent: Intent) {
        // A second start is ignored while a connect is running or the VPN is already connected, so
        // a duplicate intent does not restart the test.
        if (data.connectingJob != null || data.state == State.Connected) return
        val servers = intent.getParcelableArrayListExtra<VPNServer>("extra_key_to_connect_vpn_server_list")
        val regionUuid = intent.getStringExtra("extra_key_to_connect_region_uuid")
        if (data.notification == null) data.notification = VpnForegroundNotifier(this)
        // A missing server list gives a count of 0, and the same 5000 ms timeout is passed for
        // both limits.
        data.tester = ServerPinger(servers, regionUuid, servers?.size ?: 0, TIMEOUT_MS, TIMEOUT_MS)
        data.changeState(State.Testing, StatusCode.OK, 0)
        // The limited seconds default to 0 when the extra is absent.
        UsedUpScheduler(this).scheduleAction(intent.getIntExtra("extra_key_to_connect_limited_seconds", 0))
        data.connectingJob = onStartCommand(scope, data)
    }

    override fun stopRunner(code: Int) {
        // When already stopped, the new code is reported again without teardown, and then the
        // service stops.
        if (data.state == State.Stopped) {
            data.changeState(State.Stopped, code, 0)
            stopSelf()
            return
        }
        // Teardown runs between Stopping and Stopped, so observers always see Stopping first.
        // connectingJob is cleared so that a later start is not refused by the check in start.
        data.changeState(State.Stopping, code, 0)
        data.connectingJob?.cancel()
        data.connectingJob = null
        data.tester?.cancel()
        data.serverInfo = null
        data.processes = null
        data.notification?.onDestroy()
        data.notification = null
        data.changeState(State.Stopped, code, 0)
        stopSelf()
    }

    override fun onRevoke() {
        // When the system revokes the VPN, the normal stop path runs with no error code.
        stopRunner(StatusCode.OK)
    }

    override fun onDestroy() {
        // Only cancels running work; state changes and notification cleanup are left to
        // stopRunner.
        data.connectingJob?.cancel()
        data.tester?.cancel()
        super.onDestroy()
    }

    companion object {
        private const val TIMEOUT_MS = 5000
    }
}
