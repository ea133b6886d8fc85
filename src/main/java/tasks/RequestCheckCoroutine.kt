package tasks

import app.prefs.AppPreferences
import app.tasks.BadgeCountRequest
import com.cydarex.ssappstorelcher.activity.ActivityAppList
import repository.HttpRepository
import repository.Resource

/**
 * The app list's check-in on every resume: a user the app service no longer counts as checked in ("Y") goes back
 * to login; otherwise the notice badge is refreshed.
 */
class RequestCheckCoroutine(private val activity: ActivityAppList) {
    suspend fun invokeSuspend() {
        HttpRepository(activity.hostActivity).checkIn(activity.userId, activity.deviceId).collect { value ->
            if (value is Resource.Success) {
                if (value.data.result == "Y") {
                    BadgeCountRequest(activity).invokeSuspend()
                } else {
                    AppPreferences.put(false, "flag")
                    activity.goToLogin()
                }
            }
        }
    }
}
