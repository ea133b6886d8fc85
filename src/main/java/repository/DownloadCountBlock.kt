package repository

import kotlinx.coroutines.flow.FlowCollector

/** The download-history request ([downloadCount]) as the block a flow runs, the form IncreaseDownloadCountRequest builds. */
fun DownloadCountCoroutine(
    userId: String,
    repository: HttpRepository,
    deviceId: String,
    appId: String,
    appVer: String,
): suspend FlowCollector<Resource<Boolean>>.() -> Unit = { downloadCount(userId, repository, deviceId, appId, appVer) }
