package com.obsalor.tahiti.coreservice.bg

/**
 * A failure while starting the VPN; reported as START_FAILED.
 */
open class StartException(message: String? = null) : Exception(message)
