/*
 * Robolectric tests for the start-up path that begins at ActivitySplash. They cover first-run
 * agreement through EUPRA and the notification permission, back navigation, the self-update
 * download, the USB debugging notice, routing a returning user to the lock screen, app list or
 * login, and an unreachable server. setUp starts the local stub and resets static fields on EUPRA
 * and PermissionManager that would otherwise carry from one test to the next. It also sets a fixed
 * ANDROID_ID and marks the app exempt from battery optimization, so no exemption dialog
 * interferes. idleUntil and nextStarted poll in real time because check-in and download replies
 * come off the main thread.
 */
package com.cydarex.ssappstorelcher.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import app.prefs.AppPreferences
import app.prefs.PreferenceReader
import app.tasks.SplashUrlLambda
import androidx.core.content.FileProvider
import com.cydarex.grant.EUPRA
import com.cydarex.ssappstorelcher.R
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricManager
import permissions.PermissionManager
import stubs.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ActivitySplashTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        server = StubServer.startForApp()
        // These statics outlive a single activity, so they are cleared to make every test begin as
        // a first start.
        EUPRA.prefsHolder = null
        EUPRA.started = false
        PermissionManager.instance = null
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // Exempt, so the splash never stops for the battery exemption dialog.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
    }

    @After
    fun tearDown() {
        StubServer.stopForApp(server)
    }

    /** Runs the main looper until [found] gives a value (up to 10 s, for the stub's replies). */
    private fun <T> idleUntil(what: String, found: () -> T?): T {
        // Each of the up to 100 rounds advances the looper 250 ms of virtual time and sleeps 100
        // ms; the first non-null value is returned, otherwise an AssertionError names what was
        // awaited.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            found()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("no $what")
    }

    /**
     * Reads starts recorded on the application's shadow, so an intent started by any activity is
     * found.
     */
    private fun nextStarted(): Intent = idleUntil("activity started") { shadowOf(app).nextStartedActivity }

    /** A first start: the splash opens the agreement page, whose agreement is given. */
    private fun agree(): EUPRA {
        Robolectric.buildActivity(ActivitySplash::class.java).setup()
        val intent = nextStarted()
        assertEquals(EUPRA::class.java.name, intent.component!!.className)
        val eupra = Robolectric.buildActivity(EUPRA::class.java, intent).setup().get()
        // The agreement page loads the bundled English guide with a notifications permission
        // query, and agreed stores agreement as true.
        assertEquals("file:///android_asset/www/html/guide_en.html?permission=notifications", shadowOf(eupra.webView).lastLoadedUrl)
        eupra.agreed()
        assertTrue(EUPRA.prefsHolder.prefs.getBoolean("agreement", false))
        return eupra
    }

    @Test
    fun agreeingWithTheNotificationPermissionLeadsANewUserToLogin() {
        // With the permission already granted, agreeing leads straight to login and EUPRA
        // finishes.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val eupra = agree()
        assertEquals(ActivityLogin::class.java.name, nextStarted().component!!.className)
        assertTrue(eupra.isFinishing)
    }

    @Test
    fun refusingTheNotificationPermissionStillLeadsToLogin() {
        // When the permission is denied, EUPRA requests exactly that one permission. The denial is
        // delivered by hand, the notice dialog appears, and its negative button still leads to
        // login.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val eupra = agree()
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(eupra).lastRequestedPermission.requestedPermissions.single())
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).nextStartedActivity.action)
        eupra.onRequestPermissionsResult(1, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.MSG__Required_permission_dialog_message), shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals(ActivityLogin::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun backOnTheAgreementPageClosesTheSplash() {
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        // Back on the agreement page finishes the splash underneath it.
        Robolectric.buildActivity(EUPRA::class.java, nextStarted()).setup().get().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theSelfUpdateDownloadsTheFirstPieceOfItsPathThenClosesTheSplash() {
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        nextStarted()
        // Clears FileProvider's static root cache so paths resolve against this test's files dir.
        clearFileProviderCache()
        val apk = "http://127.0.0.1:" + server.address.port + "/appservice/resource/upload/apk/application/com.cydarex.ssappstorelcher/launcher-1.0.0.apk"
        // The argument is the download URL, package and version joined by |. The URL is the part
        // fetched, after which an APK-typed install intent is started and the splash finishes.
        SplashUrlLambda(splash, "$apk|com.cydarex.ssappstorelcher|1.0.0").invoke()
        assertEquals("application/vnd.android.package-archive", nextStarted().type)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withUsbDebuggingOnTheNoticeClosesTheApp() {
        // ADB enabled plus an already given agreement makes the splash show the USB debugging
        // notice within 2 s; its positive button closes the splash.
        Settings.Global.putInt(app.contentResolver, Settings.Global.ADB_ENABLED, 1)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        EUPRA.PrefsHolder(app).prefs.edit().putBoolean("agreement", true).commit()
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.MSG__usb_debugging_notice), shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
    }

    private fun startAgreed(userId: String): Intent {
        startAgreedSplash(userId)
        return nextStarted()
    }

    /**
     * Presets a granted permission, a given agreement, the user ID and a true flag, so the splash
     * skips agreement and login and goes to check-in.
     */
    private fun startAgreedSplash(userId: String): ActivitySplash {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        EUPRA.PrefsHolder(app).prefs.edit().putBoolean("agreement", true).commit()
        AppPreferences.put(userId, "userid")
        AppPreferences.put(true, "flag")
        return Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
    }

    @Test
    fun aCheckedInUserReachesTheLockScreenOrTheAppList() {
        val biometric = Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java))
        // After check-in, usable biometrics route to the lock screen and unusable ones to the app
        // list, both carrying the user ID in the id extra.
        for ((usable, screen) in listOf(true to ActivityLockScreen::class.java, false to ActivityAppList::class.java)) {
            biometric.setCanAuthenticate(usable)
            val next = startAgreed("kim01")
            assertEquals(screen.name, next.component!!.className)
            assertEquals("kim01", next.getStringExtra("id"))
        }
    }

    @Test
    fun aLoggedOutUserGoesToLoginWithTheFlagCleared() {
        // For lee02 the splash goes to login, and the stored flag ends up false.
        assertEquals(ActivityLogin::class.java.name, startAgreed("lee02").component!!.className)
        assertFalse(PreferenceReader.getFlag())
    }

    @Test
    fun aCheckInThatCannotReachTheServerIsToldAndItsOkClosesTheSplash() {
        // Stopping the stub first makes the check-in fail to connect. The dialog's message begins
        // with the unable-to-connect text, and its positive button closes the splash.
        server.stop(0)
        val splash = startAgreedSplash("kim01")
        val dialog = idleUntil("dialog shown") { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        assertTrue(shadowOf(dialog).message.startsWith(app.getString(R.string.MSG__Unable_to_connect_to_server)))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
    }
}

/** FileProvider keeps each authority's roots in a static cache, which would still hold an earlier test's files dir. */
internal fun clearFileProviderCache() {
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
}
