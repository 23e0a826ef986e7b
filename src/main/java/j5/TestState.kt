/*
 * Single shared timer: start records the elapsed-realtime clock, and elapsed returns the
 * milliseconds since then.
 */
package j5

import android.os.SystemClock

/**
 * When the current server test started.
 */
class TestState {
    private var startedAt = 0L

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    /**
     * Before any start, this measures from 0, which gives the time since boot.
     */
    fun elapsed() = SystemClock.elapsedRealtime() - startedAt

    companion object {
        val instance = TestState()
    }
}
