package app.tasks

import android.app.AlertDialog
import android.provider.Settings
import app.data.CryptoUtils
import com.cydarex.ssappstorelcher.R
import com.cydarex.ssappstorelcher.activity.ActivitySplash
import com.cydarex.ssappstorelcher.activity.SplashResultHandler
import com.cydarex.ssappstorelcher.model.AppInfo
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import repository.HttpRepository
import repository.Resource
import repository.appInfo
import util.JsonUtils
import util.VersionComparator

/**
 * The splash's start-up checks, once the agreement is accepted: with USB debugging on, the notice
 * closes the app; a later version of the app in the app service's record of it (getPkgAppList,
 * a JSON list of AppInfo, asked for by package name and version) offers install, manual install
 * or cancel; else the battery-optimisation exemption, whose outcome goes to SplashResultHandler.
 */
class SplashStartCoroutine(private val splash: ActivitySplash, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (Settings.Global.getInt(splash.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1) {
            JsonUtils.showMessage(splash, splash.getString(R.string.MSG__usb_debugging_notice), { SplashHandlerLambda(splash).invoke() })
            return
        }
        val version = try {
            splash.packageManager.getPackageInfo(splash.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        flow { appInfo(splash.packageName, version, HttpRepository(splash)) }.collect { result ->
            val app = (result as? Resource.Success)?.data
                ?.let { runCatching { CryptoUtils.buildPrettyJson().decodeFromString<List<AppInfo>>(it) }.getOrNull() }?.firstOrNull()
            if (splash.isFinishing) return@collect
            if (app == null || !VersionComparator.isLatest(version, app.versionName)) {
                splash.requestBatteryOptimizationExemption(SplashResultHandler(splash))
            } else {
                AlertDialog.Builder(splash)
                    .setTitle(R.string.LABEL__SEMCO_App_update)
                    .setMessage(R.string.MSG__Semco_Mobile_Update)
                    .setCancelable(false)
                    .setPositiveButton(R.string.BUTTON__Install) { _, _ -> SplashUrlLambda(splash, app.filePath).invoke() }
                    .setNeutralButton(R.string.BUTTON__Manual_install) { _, _ -> SplashOpenWebLambda(splash).invoke() }
                    .setNegativeButton(R.string.BUTTON__Cancel) { _, _ -> EmptyUnitLambda.INSTANCE.invoke() }
                    .show()
            }
        }
    }
}
