package com.obsalor.tahiti.coreservice.bg

/**
 * Service states; the ordinal travels as CoreServiceState.state (Stopped = 1 is its default).
 */
enum class State {
    Idle,
    Stopped,
    Testing,
    Connecting,
    Connected,
    Stopping,
}
