/*
 * Checks that the tracker hands the current network state to a newly added listener, and then
 * hands the new state to it after a connectivity broadcast.
 */
package app.network

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkStateTrackerTest {
    @Test
    fun connectivityBroadcastHandsTheNewNetworkStateToListeners() {
        val app = RuntimeEnvironment.getApplication()
        // An executor that runs each task inline on the calling thread makes listener calls happen
        // synchronously.
        val tracker = NetworkStateTracker(app, WorkManagerTaskExecutor(Runnable::run))
        val seen = mutableListOf<Boolean>()
        tracker.addListener(object : ConstraintListener<NetworkState> {
            override fun onConstraintChanged(newValue: NetworkState) {
                seen += newValue.isConnected
            }
        })

        // With no active network, the state read after the broadcast reports disconnected.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        // The broadcast reaches its receiver only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()

        // The first value arrives when the listener is added, before any broadcast.
        assertEquals(listOf(true, false), seen)
    }
}
