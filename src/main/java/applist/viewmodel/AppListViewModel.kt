/*
 * Loads the app list from the repository into an observable list, showing the activity's progress
 * indicator while a fetch runs. Loading starts as soon as the view model is built. A failed load
 * shows a message whose first callback schedules another fetch.
 */
package applist.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydarex.ssappstorelcher.R
import com.cydarex.ssappstorelcher.activity.ActivityAppList
import com.cydarex.ssappstorelcher.model.AppInfo
import kotlinx.coroutines.launch
import app.list.repository.AppListRepository
import util.JsonUtils

class AppListViewModel(
    @JvmField val context: Context,
    private val activity: ActivityAppList
) : ViewModel()
{
    private val repository = AppListRepository(context)

    /**
     * Compose state list; a successful fetch replaces its whole contents, so readers see the
     * latest result.
     */
    @JvmField val appList = mutableStateListOf<AppInfo>()

    init {
        fetchData()
    }

    fun fetchData() {
        viewModelScope.launch {
            activity.showProgress(true)
            try {
                // A null result leaves the current list unchanged.
                repository.getApps()?.let { list ->
                    appList.clear()
                    appList.addAll(list)
                }
            } catch (e: Exception)
            {
                JsonUtils.showMessage(
                    activity,
                    context.getString(R.string.MSG__Connection_timed_out),
                    {
                        // Re-runs fetchData on the main thread after 1000 ms; each failure can
                        // schedule one more attempt this way.
                        Handler(Looper.getMainLooper()).postDelayed({ fetchData() }, 1000)
                    },
                    {},
                    context.getString(R.string.BUTTON__Retry),
                    40,
                )
            } finally {
                // Runs on both success and failure, so the indicator is always hidden once the
                // attempt ends.
                activity.showProgress(false)
            }
        }
    }

    /**
     * Linear scan; returns the first matching position, or null when no entry has that package
     * name.
     */
    fun indexOfPackage(packageName: String): Int? =
        (0 until appList.size).firstOrNull { appList[it].packageName == packageName }
}
