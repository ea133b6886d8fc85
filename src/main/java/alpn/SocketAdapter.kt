package alpn

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

/** Configures ALPN on the TLS sockets of one provider (OkHttp's platform SocketAdapter under this project's member names). */
interface SocketAdapter {
    val isAlpnSupported: Boolean

    fun isSupported(socket: SSLSocket): Boolean

    fun getSelectedProtocol(socket: SSLSocket): String?

    fun configureProtocols(socket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
