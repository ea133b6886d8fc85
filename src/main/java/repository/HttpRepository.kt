package repository

import android.content.Context
import com.cydarex.ssappstorelcher.model.AppInfo
import com.cydarex.ssappstorelcher.model.CheckIn
import java.net.URLEncoder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The app service's calls as the screens make them; the request builders live in this package's files. */
class HttpRepository(val context: Context) {
    /** The form body of a call: `key=value&...`, each value URL-encoded (null as empty). */
    fun buildQuery(params: Array<out Pair<String, String?>>): String =
        params.joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(value ?: "", "UTF-8") }

    fun signParams(params: Array<Pair<String, String>>): String = buildQuery(params)

    fun fetchApps(userId: String, deviceId: String): Flow<Resource<List<AppInfo>>> =
        flow { appList(userId, this@HttpRepository, deviceId) }

    /** Check-in of the launcher itself: its package as the app id, its version as both versions. */
    fun checkIn(userId: String, deviceId: String): Flow<Resource<CheckIn>> = flow {
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        checkIn(userId, this@HttpRepository, deviceId, context.packageName, version, version)
    }
}
