package alpn

import okhttp3.Protocol
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetAddress
import java.util.concurrent.Executors
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

class BouncyCastleSocketAdapterTest {
    @Test
    fun bothEndsAgreeOnTheProtocolTheClientOffers() {
        val held = HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()
        val server = HandshakeCertificates.Builder().heldCertificate(held).build().sslContext()
        val trust = HandshakeCertificates.Builder().addTrustedCertificate(held.certificate).build()
        val client = SSLContext.getInstance("TLS", BouncyCastleJsseProvider(BouncyCastleProvider()))
        client.init(null, arrayOf(trust.trustManager), null)
        val adapter = BouncyCastleSocketAdapter()
        val loopback = InetAddress.getLoopbackAddress()
        server.serverSocketFactory.createServerSocket(0, 1, loopback).use { listener ->
            val serverSide = Executors.newSingleThreadExecutor().submit<String> {
                (listener.accept() as SSLSocket).use {
                    it.sslParameters = it.sslParameters.apply { applicationProtocols = arrayOf("h2", "http/1.1") }
                    it.startHandshake()
                    it.applicationProtocol
                }
            }
            (client.socketFactory.createSocket(loopback, listener.localPort) as SSLSocket).use {
                assertTrue(adapter.isAlpnSupported && adapter.isSupported(it))
                adapter.configureProtocols(it, "localhost", listOf(Protocol.HTTP_1_0, Protocol.HTTP_1_1))
                it.startHandshake()
                assertEquals("http/1.1", adapter.getSelectedProtocol(it))
            }
            assertEquals("http/1.1", serverSide.get())
        }
    }
}
