/*
 * Logs the list screen's user out on the server and clears the local session only when the server
 * confirms. invokeSuspend wraps the repository logout call in a cold flow and collects it with
 * LogoutCollector. On Success with true, the collector cancels the background worker, blanks the
 * stored profile, shows a message and returns to login. Success with false and Failure change
 * nothing.
 */
package app.tasks

import com.cydarex.ssappstorelcher.R
import com.cydarex.ssappstorelcher.activity.ActivityAppList
import app.prefs.AppPreferences
import util.JsonUtils
import xc.Logger2
import androidx.work.WorkManager
import repository.HttpRepository
import repository.LogoutRequest as LogoutCoroutine
import repository.Resource

/** Logout request as a single class */
internal class LogoutRequest(private val activity: ActivityAppList) {
    suspend fun invokeSuspend() {
        val repository = HttpRepository(activity.hostActivity)
        val logoutFlow = kotlinx.coroutines.flow.flow(
            { LogoutCoroutine(this, activity.userId, repository, activity.deviceId) }
        )
        // Collect the flow with a
        // collector
        logoutFlow.collect(LogoutCollector(activity))
    }

    /** Collector class for the above flow**/
    private class LogoutCollector(
        private val activity: ActivityAppList
    ): kotlinx.coroutines.flow.FlowCollector<Resource<Boolean>> {
        override suspend fun emit(value: Resource<Boolean>) {
            when (value) {
                is Resource.Success -> {
                    val didLogout: Boolean = value.data as Boolean
                    if (didLogout) {
                        // The user id is read before the preferences are rewritten and then stored
                        // again, so it stays while employee, department and name are blanked.
                        val logoutUserID: String = activity.userId

                        // Cancel the background work by its unique name
                        WorkManager.getInstance(activity).cancelUniqueWork("SemcoMobileWorker")
                        Logger2.log(">| Cancel work : name (SemcoMobileWorker)")

                        AppPreferences.put(logoutUserID, "userid")
                        AppPreferences.put("", "empid")
                        AppPreferences.put("", "deptcd")
                        AppPreferences.put("", "deptnm")
                        AppPreferences.put("", "name")
                        // Clearing "flag" matches what a rejected check-in does before login.
                        AppPreferences.put(false, "flag")

                        JsonUtils.showMessage(
                            activity.hostActivity,
                            activity.getString(R.string.MSG__You_have_been_logged_out)
                        )

                        // Navigation happens last, after every preference has been reset.
                        activity.goToLogin()
                    }
                }
                is Resource.Failure -> { }
            }
        }
    }
}
