/*
 * Tracks connectivity for WorkManager constraints. It listens for the connectivity-change
 * broadcast, and on each one it recomputes a NetworkState from ConnectivityManager and stores it
 * as the tracker's state. The same computation serves the direct read of system state, so both
 * paths produce values the same way.
 */
package app.network

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.net.ConnectivityManagerCompat
import androidx.work.Logger
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.BroadcastReceiverConstraintTracker
import androidx.work.impl.utils.taskexecutor.TaskExecutor

private val TAG = Logger.tagWithPrefix("NetworkStateTracker")

/** WorkManager's own ConnectivityManager.activeNetworkState is internal; this reads the same from public calls. */
private val ConnectivityManager.activeNetworkState: NetworkState
    get() {
        val info = activeNetworkInfo
        // Validated is true only when capabilities exist for the active network and include the
        // validated capability. A null network or null capabilities both give false.
        val validated = getNetworkCapabilities(activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
        // With no active network info, connected and not-roaming are both false, while metered
        // still comes from the compat helper.
        return NetworkState(info?.isConnected == true, validated,
            ConnectivityManagerCompat.isActiveNetworkMetered(this), info != null && !info.isRoaming)
    }

class NetworkStateTracker(
    context: Context,
    taskExecutor: TaskExecutor,
) : BroadcastReceiverConstraintTracker<NetworkState>(context = context, taskExecutor = taskExecutor) {
    val connectivityManager: ConnectivityManager =
        appContext.getSystemService("connectivity") as ConnectivityManager

    override val intentFilter: IntentFilter
        get() = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")

    /**
     * Gives the current state read directly, without waiting for the next broadcast.
     */
    override fun readSystemState(): NetworkState = connectivityManager.activeNetworkState

    override fun onBroadcastReceive(intent: Intent) {
        // Intents with any other action leave the stored state unchanged.
        if (intent.action == "android.net.conn.CONNECTIVITY_CHANGE") {
            Logger.get().debug(TAG, "Network broadcast received")
            state = connectivityManager.activeNetworkState
        }
    }
}
