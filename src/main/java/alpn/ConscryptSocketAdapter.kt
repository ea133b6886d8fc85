/*
 * Handles ALPN for Conscrypt sockets through Conscrypt's static helpers. Each socket method first
 * checks that the socket belongs to Conscrypt, and otherwise does nothing or returns null. FACTORY
 * creates the adapter only when Conscrypt is usable and the socket belongs to it.
 */
package alpn

import http.Protocol
import javax.net.ssl.SSLSocket
import platform.ConscryptFeature
import platform.Platform
import org.conscrypt.Conscrypt

class ConscryptSocketAdapter : SocketAdapter {

    override val isAlpnSupported: Boolean
        get() = ConscryptFeature.isConscryptAvailable

    override fun isSupported(socket: SSLSocket): Boolean = Conscrypt.isConscrypt(socket)

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // Unlike the other adapters, the result is returned as is, so an empty string is not
        // turned into null here.
        return if (isSupported(socket)) Conscrypt.getApplicationProtocol(socket) else null
    }

    override fun configureProtocols(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (isSupported(socket)) {
            // Session tickets are switched on in the same step that sets the protocol names for
            // the socket.
            Conscrypt.setUseSessionTickets(socket, true)
            val names = Platform.toProtocolNames(protocols).toTypedArray()
            Conscrypt.setApplicationProtocols(socket, names)
        }
    }

    companion object {
        @JvmField
        val FACTORY = object : LazySocketAdapter.Factory {

            override fun isSupported(socket: SSLSocket): Boolean =
                ConscryptFeature.isUsable() && Conscrypt.isConscrypt(socket)

            override fun create(socket: SSLSocket) = ConscryptSocketAdapter()
        }
    }
}
