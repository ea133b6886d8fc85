/*
 * Fetches the app list for the stored user id and this device's ANDROID_ID, then sets each app's
 * action from getVersionStatus by comparing the installed version with the listed one.
 */
package app.list.repository

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import com.cydarex.ssappstorelcher.model.AppInfo
import xc.Logger2 as Logger
import repository.HttpRepository
import repository.Resource
import app.prefs.PreferenceReader
import util.VersionComparator

class AppListRepository(val appContext: Context) {
    suspend fun getApps(): List<AppInfo>? {
        // Start the queries
        val id = PreferenceReader.getUserId()
        val secret: String = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)

        var res: List<AppInfo>? = null
        // Each Success replaces res with its list, so the last successful emission wins; res stays
        // null if the flow completes without one.
        HttpRepository(appContext).fetchApps(id, secret).collect {
            when (it) {
                is Resource.Success -> {
                    res = it.data
                    res?.forEach { it.action = getVersionStatus(appContext, it.packageName, it.versionName) }
                }

                is Resource.Failure -> {
                    Logger.log(">| ${it.message}")
                    // A Failure ends collection and getApps with an exception carrying the server
                    // message, after logging it.
                    throw Exception(it.message)
                }
            }
        }
        return res
    }

    companion object {
        // Returns 1 when the package is not installed, 2 when the server has a later version (update), 3 otherwise (open)
        @JvmStatic
        fun getVersionStatus(context: Context, packageName: String, versionName: String): Int {
            val pm = context.packageManager
            val pv: String = try {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(packageName, 1).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
            // An installed package whose versionName is null also yields 1, like a missing
            // package.
            return if (pv.isEmpty()) {
                1
            } else if (VersionComparator.isLatest(pv, versionName)) {
                2
            } else {
                3
            }
        }
    }
}
