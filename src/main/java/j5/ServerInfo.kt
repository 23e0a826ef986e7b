package j5

import com.obsalor.tahiti.bean.VPNServer

/**
 * The server the service connected to, with the id of its profile.
 */
class ServerInfo(val server: VPNServer, val id: Long)
