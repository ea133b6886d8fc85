/*
 * Posts a UTF-8 form body to the address ServerAddress.of derives from the given URL, on the IO
 * dispatcher, and wraps the outcome in Response instead of throwing on I/O errors.
 */
package app.install

import android.content.Context
import com.cydarex.ssappstorelcher.R
import com.cydarex.ssappstorelcher.ServerAddress
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Posts a form body to the app service and reads the reply as text. */
class HttpClient(private val context: Context) {
    /** [result] is the reply body when [isSuccess], else the reason the call failed. */
    class Response(val isSuccess: Boolean, val result: String)

    suspend fun postText(urlString: String, param: String): Response = withContext(Dispatchers.IO) {
        try {
            val connection = URL(ServerAddress.of(urlString)).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.connectTimeout = 20000
            connection.readTimeout = 20000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
            connection.outputStream.use { it.write(param.toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            // Only 2xx counts as success; other codes give the status plus the error body, or
            // nothing after it when there is none.
            if (code in 200..299) {
                Response(true, connection.inputStream.bufferedReader().use { it.readText() })
            } else {
                Response(false, "HTTP $code " + (connection.errorStream?.bufferedReader()?.use { it.readText() } ?: ""))
            }
        } catch (e: IOException) {
            Response(false, context.getString(R.string.MSG__Unable_to_connect_to_server) + " " + e)
        }
    }
}
