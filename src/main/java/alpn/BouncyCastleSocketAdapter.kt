/*
 * Handles ALPN for Bouncy Castle JSSE sockets. configureProtocols writes the offered protocol
 * names into the socket's BC parameters, and getSelectedProtocol reads back the agreed one.
 * FACTORY lets a LazySocketAdapter test a socket and build this adapter only when the library is
 * available.
 */
package alpn

import http.Protocol
import javax.net.ssl.SSLSocket
import platform.Feature
import platform.Platform
import org.bouncycastle.jsse.BCSSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {

    override val isAlpnSupported: Boolean
        get() = Feature.isBouncyCastleAvailable

    override fun isSupported(socket: SSLSocket): Boolean = socket is BCSSLSocket

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // This is an unchecked cast, so a socket that is not a BCSSLSocket throws
        // ClassCastException. Callers must check isSupported first.
        val alpnResult = (socket as BCSSLSocket).applicationProtocol
        return when {
            // A null or empty result means no protocol was agreed, and both become null.
            alpnResult == null -> null
            alpnResult.isEmpty() -> null
            else -> alpnResult
        }
    }

    override fun configureProtocols(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Sockets that are not Bouncy Castle sockets are left unchanged instead of raising an
        // error.
        if (isSupported(socket)) {
            val socket = socket as BCSSLSocket
            val params = socket.parameters

            val names = Platform.toProtocolNames(protocols).toTypedArray()
            params.applicationProtocols = names

            socket.setParameters(params)
        }
    }

    companion object {
        @JvmField
        val FACTORY = object : LazySocketAdapter.Factory {

            // The availability flag is tested first, and && short-circuits, so the BCSSLSocket
            // type test runs only when the flag is true.
            override fun isSupported(socket: SSLSocket): Boolean =
                Feature.isBouncyCastleAvailable && socket is BCSSLSocket

            override fun create(socket: SSLSocket) = BouncyCastleSocketAdapter()
        }
    }
}
