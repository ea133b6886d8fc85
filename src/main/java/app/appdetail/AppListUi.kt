@file:JvmName("AppListUi")

package app.appdetail

import android.content.Context
import android.content.ContextWrapper
import com.cydarex.ssappstorelcher.activity.ActivityAppList

/** The [ActivityAppList] behind a Compose context: its context wrappers are unwrapped until the activity. */
fun findAppListActivity(context: Context): ActivityAppList {
    var current = context
    while (current !is ActivityAppList) {
        current = (current as ContextWrapper).baseContext
    }
    return current
}
