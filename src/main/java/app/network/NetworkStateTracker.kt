package app.network

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import k4.Logger
import w4.TaskExecutor

class NetworkStateTracker(
    context: Context,
    taskExecutor: TaskExecutor,
) : BroadcastTracker<NetworkState>(context = context, taskExecutor = taskExecutor) {
    val connectivityManager: ConnectivityManager =
        appContext.getSystemService("connectivity") as ConnectivityManager

    override val intentFilter: IntentFilter
        get() = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")

    override fun getState(): NetworkState = connectivityManager.activeNetworkState

    override fun onBroadcastReceived(intent: Intent) {
        if (intent.action == "android.net.conn.CONNECTIVITY_CHANGE") {
            Logger.get().debug(TAG, "Network broadcast received")
            onStateChanged(connectivityManager.activeNetworkState)
        }
    }
}
