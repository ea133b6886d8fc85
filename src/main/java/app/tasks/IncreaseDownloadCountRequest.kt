/*
 * Reports one download of a given app version for the list screen's user and device, and discards
 * whatever result the request emits.
 */
package app.tasks

import com.cydarex.ssappstorelcher.activity.ActivityAppList
import repository.DownloadCountCoroutine
import repository.HttpRepository
import repository.Resource

/**
 * Helper: kick off increaseDownloadCount coroutine and collect with a noop collector.
 */
internal class IncreaseDownloadCountRequest(
    private val activity: ActivityAppList,
    private val appId: String,
    private val appVersion: String
) {
    suspend fun invokeSuspend() {
        val repo = HttpRepository(activity.hostActivity)
        val dc = DownloadCountCoroutine(
            activity.userId, repo, activity.deviceId, appId, appVersion
        )
        // The flow is cold, so the request in dc runs only when collected here, and this call
        // suspends until it completes.
        kotlinx.coroutines.flow.flow(dc).collect(IncreaseDownloadCountCollector)
    }

    private object IncreaseDownloadCountCollector : kotlinx.coroutines.flow.FlowCollector<Resource<Boolean>> {
        override suspend fun emit(value: Resource<Boolean>) {
            // Result is ignored
        }
    }
}
