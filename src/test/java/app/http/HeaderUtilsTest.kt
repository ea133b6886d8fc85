package app.http

import app.http.HeaderUtils.Companion.copyTo
import io.ktor.utils.io.ByteChannelSequentialJVM
import io.ktor.utils.io.close
import io.ktor.utils.io.core.internal.ChunkBuffer
import io.ktor.utils.io.readRemaining
import io.ktor.utils.io.writeStringUtf8
import io.ktor.utils.io.core.readText
import kotlinx.coroutines.runBlocking
import org.apache.http.HttpVersion
import org.apache.http.message.BasicHttpResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class HeaderUtilsTest {
    private fun keepAlive(vararg headers: String) = HeaderUtils().parseKeepAliveTimeout(
        BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK").apply { headers.forEach { addHeader("Keep-Alive", it) } })

    @Test
    fun keepAliveTimeoutIsTheFirstNumericTimeoutInMilliseconds() {
        assertEquals(5000L, keepAlive("max=100, timeout=5"))
        assertEquals(3000L, keepAlive("timeout=soon", "timeout=3, timeout=9"))
        assertEquals(-1L, keepAlive())
    }

    @Test
    fun copyToCopiesTheOpenSourceUpToItsEnd() = runBlocking {
        val source = ByteChannelSequentialJVM(ChunkBuffer.Empty, true)
        val target = ByteChannelSequentialJVM(ChunkBuffer.Empty, true)
        source.writeStringUtf8("keep alive")
        source.close()

        assertEquals(10L, source.copyTo(target, Long.MAX_VALUE))
        target.close()
        assertEquals("keep alive", target.readRemaining().readText())
    }
}
