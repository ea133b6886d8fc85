package tasks

import app.data.CryptoUtils
import app.tasks.AppVersionLambda
import com.cydarex.ssappstorelcher.activity.ActivityAppList
import com.cydarex.ssappstorelcher.model.AppInfo
import kotlinx.coroutines.flow.flow
import repository.HttpRepository
import repository.Resource
import repository.appInfo

/**
 * Looks up the app of a pushed update (getPkgAppList, a JSON list of AppInfo) and hands its name and version to
 * [AppVersionLambda], which asks the user to update.
 */
class DownloadFileCoroutine(
    private val activity: ActivityAppList,
    private val appId: String,
    private val appVersionLambda: AppVersionLambda,
) {
    suspend fun invokeSuspend() {
        flow { appInfo(appId, "", HttpRepository(activity.hostActivity)) }.collect { value ->
            if (value is Resource.Success) {
                runCatching { CryptoUtils.buildPrettyJson().decodeFromString<List<AppInfo>>(value.data) }.getOrNull()
                    ?.firstOrNull()?.let { appVersionLambda.invoke(it.appName, it.versionName) }
            }
        }
    }
}
