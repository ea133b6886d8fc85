package app.tasks

import com.cydarex.ssappstorelcher.activity.ActivityAppList
import kotlinx.coroutines.flow.flow
import repository.BadgeCountFetch
import repository.HttpRepository
import repository.Resource

/** The unread message count (msgcount) shown on the app list's notice badge; a failure leaves the badge as it is. */
internal class BadgeCountRequest(private val activity: ActivityAppList) {
    suspend fun invokeSuspend() {
        flow { BadgeCountFetch(this, activity.userId, HttpRepository(activity.hostActivity), activity.deviceId) }
            .collect { if (it is Resource.Success) activity.updateBadge(it.data.count) }
    }
}
