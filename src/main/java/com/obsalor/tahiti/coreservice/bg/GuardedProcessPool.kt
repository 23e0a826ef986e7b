package com.obsalor.tahiti.coreservice.bg

/**
 * Holds the VPN's helper processes; onFatal is told when one of them dies.
 */
class GuardedProcessPool(private val onFatal: (Throwable) -> Unit)
