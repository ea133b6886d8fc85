/*
 * Robolectric tests for JobWorker and SemcoMobileService against the local stub, with a fixed
 * ANDROID_ID set before each test. The worker test registers an outside receiver for the push
 * action, runs doWork once, then checks the notice and update notifications it posts, that the
 * notice's intent leads through ActivityAppList to ActivityNotice, and the broadcast sent to that
 * receiver. The service tests go through checkIn: it binds the service, registers an
 * ICheckInCallback, asks to check in A200 2.0.0 and polls until the callback fires, returning the
 * eight values it got.
 */
package com.cydarex.ssappstorelcher.worker

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.Settings
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.prefs.AppPreferences
import com.cydarex.ssappstorelcher.activity.ActivityAppList
import com.cydarex.ssappstorelcher.activity.ActivityNotice
import com.cydarex.ssappstorelcher.service.ICheckInCallback
import com.cydarex.ssappstorelcher.service.ICheckInService
import com.cydarex.ssappstorelcher.service.SemcoMobileService
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer

    @Before
    fun startStub() {
        server = StubServer.startForApp()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @After
    fun stopStub() {
        StubServer.stopForApp(server)
    }

    @Test
    fun workerPostsNoticeAndUpdateAndBroadcastsToReceivers() {
        AppPreferences.put(MESSAGE_USER, "userid")
        val receiver = ComponentName("com.other.app", "com.other.app.PushReceiver")
        // The receiver exists only in the shadow package manager, with a filter for the push
        // action, so the app can discover it; the broadcast later names it as its component.
        shadowOf(app.packageManager).addReceiverIfNotPresent(receiver)
        shadowOf(app.packageManager).addIntentFilterForReceiver(receiver, IntentFilter("com.cydarex.appstore.push.received"))

        val worker = TestListenableWorkerBuilder.from(app, JobWorker::class.java).build()
        // doWork is called directly, outside any scheduler, and must return success.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The notice is posted under id 3210 and the update under 3211; their content intents are
        // read back from the shadows.
        val notice = shadowOf(notifications.getNotification(3210).contentIntent).savedIntent
        assertEquals(listOf("NT", "M001", MESSAGE_USER), listOf("flag", "msgid", "id").map { notice.getStringExtra(it) })
        // A tap opens the app list, which opens the notices
        val list = Robolectric.buildActivity(ActivityAppList::class.java, notice).setup().get()
        assertEquals(ActivityNotice::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        val update = shadowOf(notifications.getNotification(3211).contentIntent).savedIntent
        assertEquals("appupdate", update.getStringExtra("flag"))
        // The update notice names the app, its new version and the stub's download path for it.
        assertEquals(listOf("Schedule", "2.1.0", a200Path()),
            listOf(update.getStringExtra("appName"), update.getStringExtra("appVer"), update.getStringExtra("downpath")))

        // Exactly one broadcast has the push action; it is addressed to the registered receiver
        // and carries MSG_TYPE BC.
        val broadcast = shadowOf(app).broadcastIntents.single { it.action == "com.cydarex.appstore.push.received" }
        assertEquals(receiver, broadcast.component)
        assertEquals("BC", broadcast.getStringExtra("MSG_TYPE"))
    }

    @Test
    fun serviceHandsCheckInResultToRegisteredCallback() {
        // The calling app's own update path (A200 2.0.0 -> 2.1.0) comes back as the token
        assertEquals(listOf(2, a200Path(), "A200", "Kim Minsu", "100001", "Development", "D100", "2.0.0"), checkIn(CHECKED_IN_USER))
    }

    @Test
    fun terminatedUserGetsStateThreeAndTheMessage() {
        // A terminated user gets state 3 and a toast with the termination message.
        assertEquals(3, checkIn(TERMINATED_USER)[0])
        assertEquals(app.getString(com.cydarex.ssappstorelcher.R.string.MSG__The_app_service_has_been_terminated),
            ShadowToast.getTextOfLatestToast())
    }

    /**
     * The stub's APK URL followed by A200 and 2.1.0, each joined with %7C, the percent-encoded |.
     */
    private fun a200Path() =
        "http://127.0.0.1:${server.address.port}/appservice/resource/upload/apk/application/A200/schedule-2.1.0.apk%7CA200%7C2.1.0"

    /** Binds the service, registers a callback, asks for a check-in for A200 2.0.0 and returns what the callback got. */
    private fun checkIn(userId: String): List<Any?> {
        // The stored userid selects which stub user the check-in answers for.
        AppPreferences.put(userId, "userid")
        val results = mutableListOf<List<Any?>>()
        val service = Robolectric.setupService(SemcoMobileService::class.java)
        // onBind is called directly, so the returned binder is used in-process as the
        // ICheckInService.
        val binder = service.onBind(Intent(app, SemcoMobileService::class.java)) as ICheckInService
        binder.registerCallback(object : ICheckInCallback.Stub() {
            override fun onCheckInResult(state: Int, token: String?, accountId: String?, userName: String?, userId: String?,
                                         deptName: String?, companyCode: String?, accountToken: String?) {
                results += listOf(state, token, accountId, userName, userId, deptName, companyCode, accountToken)
            }
        })
        binder.checkIn("A200", "2.0.0")
        // Up to 100 rounds of 100 ms looper idling plus 100 ms of real sleep, about 10 s in all,
        // stopping at the first result.
        for (round in 0 until 100) {
            if (results.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        // single fails the test if the callback never fired or fired more than once.
        return results.single()
    }

    companion object {
        // stubs/appservice-data.json: kim01 is checked in and has messages M001 NT, M002 BC, M003 UP (A200 Schedule 2.1.0)
        const val MESSAGE_USER = "kim01"
        /**
         * The same stub user serves both as the check-in user and as the message user.
         */
        const val CHECKED_IN_USER = "kim01"
        const val TERMINATED_USER = "park03"
    }
}
