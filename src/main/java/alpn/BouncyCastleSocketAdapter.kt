package alpn

import okhttp3.Protocol
import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import org.bouncycastle.jsse.BCSSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {

    override val isAlpnSupported: Boolean
        get() = BouncyCastlePlatform.isSupported

    override fun isSupported(socket: SSLSocket): Boolean = socket is BCSSLSocket

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        val alpnResult = (socket as BCSSLSocket).applicationProtocol
        return when {
            alpnResult == null -> null
            alpnResult.isEmpty() -> null
            else -> alpnResult
        }
    }

    override fun configureProtocols(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (isSupported(socket)) {
            val socket = socket as BCSSLSocket
            val params = socket.parameters

            val names = Platform.alpnProtocolNames(protocols).toTypedArray()
            params.applicationProtocols = names

            socket.setParameters(params)
        }
    }

    companion object {
        @JvmField
        val FACTORY = object : LazySocketAdapter.Factory {

            override fun isSupported(socket: SSLSocket): Boolean =
                BouncyCastlePlatform.isSupported && socket is BCSSLSocket

            override fun create(socket: SSLSocket) = BouncyCastleSocketAdapter()
        }
    }
}
