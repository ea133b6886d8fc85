package app.http

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Process
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import androidx.core.app.AppOpsManagerCompat
import androidx.core.util.ObjectsCompat
import io.ktor.http.ContentType
import io.ktor.http.HttpMessage
import io.ktor.http.HttpMessageBuilder
import io.ktor.utils.io.ByteChannelSequentialBase
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.copyTo
import io.ktor.utils.io.core.ByteReadPacket
import io.ktor.utils.io.core.readFully
import keepalive.ResponseSource
import org.apache.http.HttpResponse
import org.apache.http.message.BasicHeaderElementIterator
import java.io.EOFException
import java.nio.ByteBuffer
import java.util.NoSuchElementException

class HeaderUtils : ResponseSource {
    override fun parseKeepAliveTimeout(response: HttpResponse): Long {
        val he = BasicHeaderElementIterator(response.headerIterator("Keep-Alive"))
        while (he.hasNext()) {
            val elem = he.nextElement()
            val name = elem.name
            val value = elem.value

            if (value != null && name.equals("timeout", ignoreCase = true)) {
                try {
                    // Seconds become milliseconds, so "timeout=5" gives 5000. A non-numeric value
                    // is skipped, and the first valid timeout wins.
                    return value.toLong() * 1000
                } catch (ignore: NumberFormatException) {
                }

            }
        }

        // -1 means no usable timeout header was found.
        return -1L
    }

    companion object {
        @JvmStatic
        fun checkOpPermission(context: Context, permission: String): Int {
            val pid = Process.myPid()
            val uid = Process.myUid()
            var packageName: String? = context.packageName
            // The runtime permission is checked first; the app op is consulted only when it is
            // granted.
            return if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
                PackageManager.PERMISSION_DENIED
            } else {
                val op = AppOpsManagerCompat.permissionToOp(permission) ?: // OP_NONE
                    return PackageManager.PERMISSION_GRANTED
                if (packageName == null) {
                    // When the context has no package name, the first package sharing the uid is
                    // used; a uid with no packages is denied.
                    val packages = context.packageManager.getPackagesForUid(uid)
                    if (packages != null && packages.size > 0) {
                        packageName = packages[0]
                    } else {
                        return PackageManager.PERMISSION_DENIED
                    }
                }
                val mode = if (Process.myUid() == uid && ObjectsCompat.equals(context.packageName, packageName)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val appOps = context.getSystemService(AppOpsManager::class.java)
                        // On Q and later, both the calling uid and this app's own op package must
                        // be allowed.
                        var mode = appOps.checkOpNoThrow(op, Binder.getCallingUid(), packageName)
                        if (mode == AppOpsManager.MODE_ALLOWED) {
                            mode = appOps.checkOpNoThrow(op, uid, context.opPackageName)
                        }
                        mode
                    } else {
                        AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName)
                    }
                } else {
                    AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName)
                }
                // -2 means denied by the app op
                if (mode == AppOpsManager.MODE_ALLOWED) PackageManager.PERMISSION_GRANTED
                else -2
            }
        }

        @JvmStatic
        fun HttpMessageBuilder.setContentType(contentType: ContentType) {
            val value = contentType.toString()
            // Any existing Content-Type values are replaced, leaving exactly one.
            headers.set("Content-Type", value)
        }

        @JvmStatic
        suspend fun ByteChannelSequentialBase.copyTo(dst: ByteChannelSequentialBase, limit: Long): Long {
            require(this !== dst)
            closedCause?.let {
                dst.close(it)
                return 0
            }

            return (this as ByteReadChannel).copyTo(dst, limit)
        }

        @JvmStatic
        fun ByteReadPacket.writeBuffer(buffer: ByteBuffer) {
            // Bytes already copied stay consumed even when this throws.
            readFully(buffer)
        }

        @JvmStatic
        fun scaleBy(long: Long, scale: Long): Long {
            val width = unpackFloat1(long)
            check(scale != ScaleFactors.UNSPECIFIED) { "ScaleFactor is unspecified" }
            // Scale packs two floats, x in the high 32 bits and y in the low. A width of 10 with x
            // = 2.0 gives 20.0.
            val d1 = Float.fromBits((scale shr 32).toInt()) * width
            val height = unpackFloat2(long)
            check(scale != ScaleFactors.UNSPECIFIED) { "ScaleFactor is unspecified" }
            val d2 = Float.fromBits((scale and 0xffffffffL).toInt()) * height

            return packFloats(d1, d2)
        }

        @JvmStatic
        fun packFloats(f1: Float, f2: Float): Long =
            (f1.toBits().toLong() shl 32) or (f2.toBits().toLong() and 0xffffffffL)

        @JvmStatic
        fun HttpMessage.getContentLength(): Long? {
            // Returns null when the header is absent; a non-numeric value throws
            // NumberFormatException.
            return headers["Content-Length"]?.toLong()
        }

        @JvmStatic
        fun HttpMessage.getContentType(): ContentType? =
            headers["Content-Type"]?.let { ContentType.parse(it) }
    }
}

/** Packed form of Compose's ScaleFactor.Unspecified (NaN, NaN); Compose keeps the packed value internal. */
private object ScaleFactors {
    const val UNSPECIFIED = 0x7FC000007FC00000L
}
