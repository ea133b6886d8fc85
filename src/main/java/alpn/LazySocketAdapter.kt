package alpn

import javax.net.ssl.SSLSocket

/** Holds the factory that makes a [SocketAdapter] only once a socket of its provider is seen. */
object LazySocketAdapter {
    interface Factory {
        fun isSupported(socket: SSLSocket): Boolean

        fun create(socket: SSLSocket): SocketAdapter
    }
}
