package app.tasks

import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.prefs.AppPreferences
import com.cydarex.ssappstorelcher.R
import com.cydarex.ssappstorelcher.activity.ActivityBased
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
import org.robolectric.shadows.ShadowAlertDialog
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun startStub() {
        server = StubServer.start(0)
        base = "http://127.0.0.1:" + server.address.port
        System.setProperty("appstore.server", base)
    }

    @After
    fun stopStub() {
        System.clearProperty("appstore.server")
        server.stop(0)
    }

    @Test
    fun theDialogShowsTheStoredUserAndTogglingAppLockStoresItAndCloses() {
        val activity = Robolectric.buildActivity(ActivityBased::class.java).setup().get()
        AppPreferences.put("Kim", "name")
        AppPreferences.put("u1001", "userid")
        AppPreferences.put("Sales", "deptnm")
        val dialog = SettingsDialog(activity, true) {}
        dialog.show()

        assertEquals("Kim", dialog.findViewById<TextView>(R.id.usernm).text.toString())
        assertEquals("(u1001)", dialog.findViewById<TextView>(R.id.userid).text.toString())
        assertEquals("Sales", dialog.findViewById<TextView>(R.id.deptnm).text.toString())
        dialog.findViewById<SwitchCompat>(R.id.app_lock).performClick()

        assertFalse(AppPreferences.preferences.getBoolean("appLock", true))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theNoticesScreenLoadsTheNoticePageClearsTheNotificationAndConfirmsAJsConfirm() {
        val notifications = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notifications.notify(3210, Notification())
        val activity = Robolectric.buildActivity(ActivityNotice::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webview)

        assertEquals("$base/appservice/noticelist", shadowOf(webView).lastLoadedUrl)
        assertEquals(0, shadowOf(notifications).size())
        var confirmed = false
        val result = JsResult { confirmed = it.result }
        assertTrue(shadowOf(webView).webChromeClient.onJsConfirm(webView, base, "Delete?", result))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Delete?", shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirmed)
    }
}
