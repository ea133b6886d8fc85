/*
 * HTTP and Android helpers gathered on a keep-alive timeout source. The class reads the timeout
 * from Keep-Alive header elements. Its companion checks a permission together with its app op,
 * sets and reads Content-Type and Content-Length headers, drains packet chunks into a ByteBuffer,
 * and packs or scales pairs of floats inside a Long. The helpers are independent, apart from
 * scaleBy, which relies on the same packing layout as packFloats: the first float in the high 32
 * bits and the second in the low 32 bits.
 */
package app.http

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Process
import bufferio.ChunkReads
import common.ObjectHelper
import compat.AppOpsHelper
import compat.AppOpsHelperQ
import elements.ElementIterator
import geometry.PackedSize
import io.ktor.utils.io.i_2
import keepalive.ResponseSource
import message.ResponseMessage
import packet.Packet
import protocol.MediaType
import protocol.Message
import request.RequestBuilder
import response.Response
import values.FloatPairs
import java.io.EOFException
import java.nio.ByteBuffer
import java.util.NoSuchElementException

class HeaderUtils : ResponseSource {
    override fun parseKeepAliveTimeout(response: ResponseMessage): Long {
        // The iterator's current element is filled lazily by parseNext and cleared after each use,
        // so every pass of the loop parses the next element.
        val he = ElementIterator(response.headerIterator("Keep-Alive"))
        while (he.hasNext()) {
            if (he.current == null) {
                he.parseNext()
            }
            val elem = he.current ?: throw NoSuchElementException("No more header elements available")
            he.current = null
            val name = elem.name
            val value = elem.value

            if (value != null && name.equals("timeout", ignoreCase = true)) {
                try {
                    // The first element named "timeout", in any case, with a numeric value wins,
                    // and its seconds are converted to milliseconds: "timeout=5, max=100" gives
                    // 5000. A non-numeric value is skipped and the search continues, and -1 means
                    // no usable timeout was found.
                    return value.toLong() * 1000
                } catch (ignore: NumberFormatException) {
                }

            }
        }

        return -1L
    }

    companion object {
        @JvmStatic
        fun checkOpPermission(context: Context, permission: String): Int {
            val pid = Process.myPid()
            val uid = Process.myUid()
            var packageName: String? = context.packageName
            // A runtime-permission denial for this process ends the check before any app op is
            // consulted.
            return if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
                PackageManager.PERMISSION_DENIED
            } else {
                // A permission that maps to no app op is granted once the runtime check passes.
                val op = AppOpsHelper.permissionToOp(permission) ?: // OP_NONE
                    return PackageManager.PERMISSION_GRANTED
                if (packageName == null) {
                    val packages = context.packageManager.getPackagesForUid(uid)
                    if (packages != null && packages.size > 0) {
                        // Without a package name, the first package registered for the uid is
                        // used. A uid with no packages is denied.
                        packageName = packages[0]
                    } else {
                        return PackageManager.PERMISSION_DENIED
                    }
                }
                val mode = if (Process.myUid() == uid && ObjectHelper.areEqual(context.packageName, packageName)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val appOps = AppOpsHelperQ.getAppOpsManager(context)
                        // On Q and later, the op must be allowed both for the calling uid with the
                        // chosen package and, if that passes, for this uid with the context's op
                        // package name.
                        var mode = AppOpsHelperQ.checkOpNoThrow(appOps, op, Binder.getCallingUid(), packageName)
                        if (mode == AppOpsManager.MODE_ALLOWED) {
                            mode = AppOpsHelperQ.checkOpNoThrow(appOps, op, uid, AppOpsHelperQ.getOpPackageName(context))
                        }
                        mode
                    } else {
                        AppOpsHelper.noteProxyOpNoThrow(AppOpsHelper.getSystemService(context, AppOpsManager::class.java), op, packageName)
                    }
                } else {
                    AppOpsHelper.noteProxyOpNoThrow(AppOpsHelper.getSystemService(context, AppOpsManager::class.java), op, packageName)
                }
                // -2 means denied by the app op
                if (mode == AppOpsManager.MODE_ALLOWED) PackageManager.PERMISSION_GRANTED
                else -2
            }
        }

        @JvmStatic
        fun RequestBuilder.setContentType(contentType: MediaType) {
            val value = contentType.toString()
            // The value is checked before the existing Content-Type values are cleared, so a
            // rejected value leaves the headers unchanged.
            headers.checkValue(value)
            val values = headers.listFor("Content-Type")
            values.clear()
            // Replacing the whole list leaves exactly one Content-Type value.
            values.add(value)
        }

        @JvmStatic
        suspend fun i_2.copyTo(dst: i_2, limit: Long): Long {
            // Copying a channel into itself fails with IllegalArgumentException.
            require(this !== dst)
            l()?.let {
                dst.a(it)
                return 0
            }

            // a positive limit always fails here
            if (limit > 0) {
                throw NullPointerException()
            }

            return 0
        }

        @JvmStatic
        fun Packet.writeBuffer(buffer: ByteBuffer) {
            // Consumes head chunks in order until the buffer is full or the packet has no more
            // chunks.
            while (buffer.hasRemaining()) {
                val tail = headChunk() ?: break
                val rem = buffer.remaining()
                val size = tail.writePosition - tail.readPosition

                // A chunk holding more than the buffer still needs is only partly read and stays
                // at the head, with headPosition moved to its new read position. For example, with
                // 10 bytes to fill and chunks of 6 and 8, the first chunk is read and released,
                // then 4 bytes come from the second, which keeps 4.
                if (rem < size) {
                    ChunkReads.readInto(tail, buffer, rem)
                    headPosition = tail.readPosition
                    break

                }
                ChunkReads.readInto(tail, buffer, size)

                // A fully read chunk is released so the next loop reads the following one.
                releaseHead(tail)
            }

            // Running out of chunks before the buffer is full throws EOFException, after the bytes
            // that were available have already been copied.
            if (buffer.hasRemaining()) {
                throw EOFException("Not enough data in packet to fill buffer: ${buffer.remaining()} more bytes required")
            }
        }

        @JvmStatic
        fun scaleBy(long: Long, scale: Long): Long {
            val width = PackedSize.width(long)
            check(scale != ScaleFactors.UNSPECIFIED) { "ScaleFactor is unspecified" }
            // The high 32 bits of scale hold the horizontal factor and the low 32 bits the
            // vertical one. Size 100 by 40 scaled by (2.0, 0.5) gives 200 by 20.
            val d1 = Float.fromBits((scale shr 32).toInt()) * width
            val height = PackedSize.height(long)
            check(scale != ScaleFactors.UNSPECIFIED) { "ScaleFactor is unspecified" }
            val d2 = Float.fromBits((scale and 0xffffffffL).toInt()) * height

            return FloatPairs.pack(d1, d2)
        }

        @JvmStatic
        fun packFloats(f1: Float, f2: Float): Long =
            (f1.toBits().toLong() shl 32) or (f2.toBits().toLong() and 0xffffffffL)

        @JvmStatic
        fun Response.getContentLength(): Long? {
            // Gives null when the header is missing and throws NumberFormatException when the
            // value is not a number.
            return headers().get("Content-Length")?.toLong()
        }

        @JvmStatic
        fun Message.getContentType(): MediaType? =
            headers().get("Content-Type")?.let { MediaType.Parser.parse(it) }
    }
}
