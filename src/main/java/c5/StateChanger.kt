package c5

import com.obsalor.tahiti.coreservice.bg.BaseService

/**
 * Ends a connection attempt with an error code: the service stops and reports it.
 */
object StateChanger {
    fun change(service: BaseService.Interface, code: Int) = service.stopRunner(code)
}
