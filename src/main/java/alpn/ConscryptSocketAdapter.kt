package alpn

import okhttp3.Protocol
import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import org.conscrypt.Conscrypt

class ConscryptSocketAdapter : SocketAdapter {

    override val isAlpnSupported: Boolean
        get() = ConscryptPlatform.isSupported

    override fun isSupported(socket: SSLSocket): Boolean = Conscrypt.isConscrypt(socket)

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        return if (isSupported(socket)) Conscrypt.getApplicationProtocol(socket) else null
    }

    override fun configureProtocols(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (isSupported(socket)) {
            Conscrypt.setUseSessionTickets(socket, true)
            val names = Platform.alpnProtocolNames(protocols).toTypedArray()
            Conscrypt.setApplicationProtocols(socket, names)
        }
    }

    companion object {
        @JvmField
        val FACTORY = object : LazySocketAdapter.Factory {

            override fun isSupported(socket: SSLSocket): Boolean =
                ConscryptPlatform.isSupported && Conscrypt.isConscrypt(socket)

            override fun create(socket: SSLSocket) = ConscryptSocketAdapter()
        }
    }
}
