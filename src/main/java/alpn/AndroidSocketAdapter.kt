/*
 * Handles ALPN for Android's platform TLS sockets. It reports whether a socket is a platform
 * socket, writes the offered protocol names into the socket's SSL parameters, and reads back the
 * protocol the handshake agreed on. configureProtocols has to run before the handshake, otherwise
 * there is nothing for getSelectedProtocol to return.
 */
package alpn

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import androidx.compose.ui.platform.SslSocketSupport
import http.Protocol
import java.io.IOException
import javax.net.ssl.SSLSocket
import platform.Platform

@SuppressLint("NewApi")
class AndroidSocketAdapter : SocketAdapter {

    override fun isSupported(socket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(socket)

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // A missing string and an empty string both mean no protocol was agreed, so both return
        // null.
        val alpnResult = socket.applicationProtocol
        return when {
            alpnResult == null -> null
            alpnResult.isEmpty() -> null
            else -> alpnResult
        }
    }

    /**
     * Both the platform check and API level 29 (Q) or newer are required.
     */
    override val isAlpnSupported: Boolean
        get() = Platform.isAlpnSupported() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    @SuppressLint("NewApi")
    override fun configureProtocols(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        try {
            SslSocketSupport.prepareSocket(socket)

            // The parameters are read, changed and then passed back through the setter, so the new
            // protocol list takes effect on the socket.
            val sslParameters = socket.sslParameters

            val names = Platform.toProtocolNames(protocols).toTypedArray()
            sslParameters.applicationProtocols = names

            socket.sslParameters = sslParameters
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException from the platform calls is rethrown as an IOException,
            // so callers treat it as a connection failure.
            throw IOException("Android internal error", e)
        }
    }
}
