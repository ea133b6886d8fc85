/*
 * Drives the settings dialog, logout, the unread badge and the notices screen against a local stub
 * server. User preferences are preset as if login had just stored them. waitFor polls the main
 * looper while the stub and other threads do real work.
 */
package app.tasks

import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.JsResult
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.testing.WorkManagerTestInitHelper
import app.prefs.AppPreferences
import app.prefs.PreferenceReader
import com.cydarex.ssappstorelcher.R
import com.cydarex.ssappstorelcher.activity.ActivityAppList
import com.cydarex.ssappstorelcher.activity.ActivityLogin
import com.cydarex.ssappstorelcher.activity.ActivityNotice
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubs.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    private lateinit var base: String

    /**
     * A worker that succeeds without doing anything gives the unique periodic work a class to
     * schedule, since only the work's state is checked.
     */
    class IdleWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork() = Result.success()
    }

    @Before
    fun startStub() {
        // Port 0 lets the system pick a free port. pointAppAt returns the base URL that requests
        // are built from and that loaded pages are compared to.
        server = StubServer.start(0)
        base = StubServer.pointAppAt(server)
        // What login stores for the stub's checked-in user.
        AppPreferences.put("kim01", "userid")
        AppPreferences.put("Kim Minsu", "name")
        AppPreferences.put("Development", "deptnm")
        AppPreferences.put(true, "flag")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device01")
    }

    @After
    fun stopStub() {
        StubServer.stopForApp(server)
    }

    /**
     * Up to 100 rounds, about 10 s in all. Each round drains the main looper, returns the first
     * non-null value, and otherwise sleeps so background threads can progress. It throws
     * AssertionError when time runs out.
     */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("timed out")
    }

    /**
     * setup drives create, start and resume. The "id" extra matches the stored userid.
     */
    private fun appList(): ActivityController<ActivityAppList> =
        Robolectric.buildActivity(ActivityAppList::class.java, Intent(app, ActivityAppList::class.java).putExtra("id", "kim01")).setup()

    /**
     * Clicking the menu item shows the dialog, which is taken as the latest dialog shown.
     */
    private fun openSettings(activity: ActivityAppList): SettingsDialog {
        shadowOf(activity).clickMenuItem(R.id.menu_settings)
        return ShadowDialog.getLatestDialog() as SettingsDialog
    }

    @Test
    fun theSettingsDialogShowsTheStoredUserAndTogglingAppLockStoresItAndCloses() {
        val dialog = openSettings(appList().get())

        assertEquals("Kim Minsu", dialog.findViewById<TextView>(R.id.usernm).text.toString())
        assertEquals("(kim01)", dialog.findViewById<TextView>(R.id.userid).text.toString())
        assertEquals("Development", dialog.findViewById<TextView>(R.id.deptnm).text.toString())
        val appLock = dialog.findViewById<SwitchCompat>(R.id.app_lock)
        // No appLock value is stored yet, so the switch starts checked.
        assertTrue("app lock defaults to on", appLock.isChecked)
        appLock.performClick()

        // Reading with a default of true proves that false was written, not merely left missing.
        assertFalse(AppPreferences.preferences.getBoolean("appLock", true))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun logoutEndsOnLoginWithThePreferencesClearedAndTheWorkCancelled() {
        // The test WorkManager must be set up before getInstance can be used under Robolectric.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val work = WorkManager.getInstance(app)
        val request = PeriodicWorkRequest.Builder(IdleWorker::class.java, 30, TimeUnit.MINUTES).build()
        // Blocking on result ensures the work is enqueued before logout tries to cancel it under
        // this unique name.
        work.enqueueUniquePeriodicWork("SemcoMobileWorker", ExistingPeriodicWorkPolicy.UPDATE, request).result.get()
        val activity = appList().get()

        openSettings(activity).findViewById<View>(R.id.logout).performClick()
        // nextStartedActivity consumes the started intent and stays null until login is started,
        // so the poll ends exactly then.
        val login = waitFor { shadowOf(app).nextStartedActivity }

        assertEquals(ActivityLogin::class.java.name, login.component!!.className)
        assertEquals("kim01", login.getStringExtra("id"))
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.MSG__You_have_been_logged_out), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertFalse(PreferenceReader.getFlag())
        // Expecting "" with a null default shows that the name is overwritten with an empty string
        // rather than removed.
        assertEquals("", AppPreferences.preferences.getString("name", null))
        // single() also checks that exactly one work exists under the name.
        assertEquals(WorkInfo.State.CANCELLED, work.getWorkInfosForUniqueWork("SemcoMobileWorker").get().single().state)
    }

    @Test
    fun theBadgeShowsTheUnreadCountAndHidesAtZero() {
        val controller = appList()
        // The badge appears only once the unread count has loaded, so the test waits for it to
        // become visible.
        val badge = waitFor { controller.get().findViewById<TextView>(R.id.badge)?.takeIf { it.visibility == View.VISIBLE } }
        assertEquals("3", badge.text.toString())

        // The worker fetches the pending messages; the next resume finds none unread.
        (URL("$base/appservice/msglistdata?userId=kim01").openConnection() as HttpURLConnection).apply {
            // Reading responseCode below sends the request and waits for the stub's answer.
            requestMethod = "POST"
            doOutput = true
            outputStream.write("userId=kim01".toByteArray())
            assertEquals(200, responseCode)
        }
        // Pausing and resuming makes the activity count unread messages again.
        controller.pause().resume()
        // A count of zero hides the badge (GONE), not just its text.
        waitFor { badge.takeIf { it.visibility == View.GONE } }
    }

    @Test
    fun theNoticesScreenLoadsTheNoticePageClearsTheNotificationAndConfirmsAJsConfirm() {
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posts a notification under the notice id that NotificationHelper uses, so the notices
        // screen has one to clear.
        notifications.notify(3210, Notification())
        val activity = Robolectric.buildActivity(ActivityNotice::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webview)

        assertEquals("$base/appservice/noticelist", shadowOf(webView).lastLoadedUrl)
        assertEquals(0, shadowOf(notifications).size())
        var confirmed = false
        // The callback records the result that the dialog's button passes back to the page.
        val result = JsResult { confirmed = it.result }
        // Returning true means the app shows its own dialog for the page's confirm.
        assertTrue(shadowOf(webView).webChromeClient.onJsConfirm(webView, base, "Delete?", result))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Delete?", shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The click's result reaches JsResult only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirmed)
    }

    @Test
    fun theNoticePageOpensItsOwnLinksAndSendsOtherSitesToTheBrowser() {
        val activity = Robolectric.buildActivity(ActivityNotice::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webview)
        // A dynamic proxy answers every call with the Uri, so only getUrl yields a usable value.
        fun follow(url: String) = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView,
            java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> Uri.parse(url) } as WebResourceRequest)

        // True keeps the WebView from loading the foreign page, so the last loaded URL is still
        // the notice list, and an activity is started for that Uri instead.
        assertTrue(follow("https://elsewhere.test/page"))
        assertEquals("$base/appservice/noticelist", shadowOf(webView).lastLoadedUrl)
        assertEquals(Uri.parse("https://elsewhere.test/page"), shadowOf(activity).nextStartedActivity.data)
        // A link under base also returns true, but the app loads that URL into the WebView itself.
        assertTrue(follow("$base/appservice/notice?id=1"))
        assertEquals("$base/appservice/notice?id=1", shadowOf(webView).lastLoadedUrl)
    }
}
