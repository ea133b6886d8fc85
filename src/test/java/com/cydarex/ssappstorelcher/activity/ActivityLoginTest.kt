/*
 * Robolectric tests for ActivityLogin, run against a local HTTP stub that is started before and
 * stopped after every test. They cover the notification-access prompt, the order of input
 * validation, the OTP request and login round trip, mapping of server errors to app text, OTP
 * capture from a posted notification, ServiceClient failures, and block-wise RSA decryption of a
 * reply. launch stores the preference that decides whether the access dialog is offered. waitFor
 * polls the main looper in real time because replies arrive on other threads. fill sets the fields
 * and waits past the screen's click debounce.
 */
package com.cydarex.ssappstorelcher.activity

import android.app.Notification
import android.content.DialogInterface
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.service.notification.StatusBarNotification
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.data.CryptoUtils
import app.prefs.AppPreferences
import app.prefs.PreferenceReader
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.tasks.OtpRequestResponseHandler
import com.cydarex.servicebroker.ServiceClient
import com.cydarex.ssappstorelcher.R
import com.cydarex.ssappstorelcher.listener.KnoxOtpNotificationListener
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import request.RequestArgs
import stubs.SignInStub
import stubs.StubServer
import java.security.KeyPairGenerator
import javax.crypto.Cipher
import com.cydarex.servicebroker.R as BrokerR

@RunWith(RobolectricTestRunner::class)
class ActivityLoginTest {
    /**
     * Assigned in startServer before every test; the stub's port is read from its address.
     */
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = StubServer.startForApp()
    }

    @After
    fun stopServer() {
        StubServer.stopForApp(server)
    }

    private fun launch(askForAccess: Boolean = false): ActivityLogin {
        // Stored under show_dialog_alaram_opt before create, so this value decides whether the
        // screen offers the notification-access dialog.
        AppPreferences.put(askForAccess, "show_dialog_alaram_opt")
        return Robolectric.buildActivity(ActivityLogin::class.java).setup().get()
    }

    /**
     * Polls for up to 10 s of wall time, idling the main looper and sleeping 20 ms between checks.
     * The final assert makes a timeout fail the test instead of returning quietly.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun dialogMessage() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    private fun ActivityLogin.fill(user: String, empNo: String, otp: String = "") {
        mUserId.setText(user)
        mEmpNo.setText(empNo)
        mOtp.setText(otp)
        Thread.sleep(510) // the screen ignores a click within 500 ms of the last
    }

    @Test
    fun screenPrefillsTheUserShowsTheEmpNoOnTheEyeAndOffersNotificationAccessOnce() {
        // A stored userid is filled into the user field, and focus moves on to the employee
        // number.
        AppPreferences.put("kim01", "userid")
        val activity = launch(askForAccess = true)
        assertEquals("kim01", activity.mUserId.text.toString())
        assertTrue(activity.mEmpNo.hasFocus())
        // The employee number starts masked, and the eye button switches it to plain text.
        assertTrue(activity.mEmpNo.transformationMethod is PasswordTransformationMethod)
        activity.mEye.performClick()
        assertTrue(activity.mEmpNo.transformationMethod is HideReturnsTransformationMethod)

        assertEquals(activity.getString(R.string.MSG__Required_permission_alarm_text_for_otp_catch), dialogMessage())
        // The positive button opens the system notification listener settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).nextStartedActivity.action)

        // A second launch offers the dialog again, so accepting it did not clear the preference.
        // Declining shows the denied message and stores false, so the dialog is not offered
        // afterwards.
        Robolectric.buildActivity(ActivityLogin::class.java).setup()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.MSG__alarm_permission_denied), dialogMessage())
        assertFalse(AppPreferences.preferences.getBoolean("show_dialog_alaram_opt", true))
    }

    @Test
    fun eachInvalidInputShowsItsMessageFocusesItsFieldAndSendsNothing() {
        val activity = launch()
        // Each case waits out the 500 ms debounce, then expects the error panel to read "* " plus
        // the message, focus on the offending field, and no loading indicator, meaning no request
        // was sent.
        fun check(message: Int, field: EditText, action: () -> Unit) {
            Thread.sleep(510)
            action()
            assertEquals("* " + activity.getString(message), activity.mErrorPanel.text.toString())
            assertTrue(field.hasFocus())
            assertNotEquals(View.VISIBLE, activity.mLoading.visibility)
        }
        // The checks run in order: missing user ID, a 3-character ID such as "kim" under the
        // 4-character minimum, missing employee number, then missing OTP. Each uses a different
        // trigger (OTP button, DONE on the employee number, login button, DONE on the OTP), and
        // all reach the same validation.
        check(R.string.MSG__Please_Enter_a_User_ID, activity.mUserId) { activity.mBtnOtp.performClick() }
        activity.mUserId.setText("kim")
        check(R.string.MSG__Please_enter_a_User_ID_with_at_least_4_characters, activity.mUserId) {
            activity.mEmpNo.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        activity.mUserId.setText("kim01")
        check(R.string.MSG__Please_Enter_a_Emp_Number, activity.mEmpNo) { activity.mLogin.performClick() }
        activity.mEmpNo.setText("100001")
        check(R.string.MSG__Please_Enter_a_OTP, activity.mOtp) { activity.mOtp.onEditorAction(EditorInfo.IME_ACTION_DONE) }
    }

    @Test
    fun otpRequestThenLoginThroughTheExchangeStoreTheUserScheduleTheWorkAndOpenTheLockScreen() {
        val activity = launch()
        // Marking the app exempt keeps the battery exemption dialog from interrupting the login
        // flow.
        shadowOf(activity.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(activity.packageName, true)
        // A test WorkManager makes the enqueued unique work observable through
        // getWorkInfosForUniqueWork.
        WorkManagerTestInitHelper.initializeTestWorkManager(activity)
        activity.fill("kim01", "100001")
        // The OTP request is done once loading hides; the result is a sent-notice dialog and focus
        // on the OTP field.
        activity.mBtnOtp.performClick()
        waitFor { activity.mLoading.visibility != View.VISIBLE }
        assertEquals(activity.getString(R.string.MSG_sent_to_user_knoxOtp), dialogMessage())
        assertTrue(activity.mOtp.hasFocus())

        // Uses the stub's pending OTP for kim01, so the login succeeds.
        activity.fill("kim01", "100001", SignInStub.pendingOtp("kim01"))
        activity.mOtp.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Login success sets the stored flag, which is what this wait watches.
        waitFor { PreferenceReader.getFlag() }
        val prefs = AppPreferences.preferences
        assertEquals("kim01", PreferenceReader.getUserId())
        // The profile fields the stub returns for kim01 are stored under these preference keys.
        assertEquals(listOf("100001", "D100", "Mobile Development", "Kim Minsu"),
            listOf("empid", "deptcd", "deptnm", "name").map { prefs.getString(it, null) })

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityLockScreen::class.java.name, next.component!!.className) // the host offers a screen lock
        assertEquals("kim01", next.getStringExtra("id"))
        assertTrue(activity.isFinishing)
        // Exactly one SemcoMobileWorker unique work item is enqueued and not yet run.
        val work = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("SemcoMobileWorker").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
    }

    @Test
    fun aWrongOtpShowsTheServersErrorMappedToTheAppsText() {
        val activity = launch()
        // The OTP 000000 is rejected; the server's error is shown as the OTP0005 string, and the
        // flag stays false.
        activity.fill("kim01", "100001", "000000")
        activity.mLogin.performClick()
        waitFor { activity.mLoading.visibility != View.VISIBLE }
        assertEquals(activity.getString(R.string.OTP0005), dialogMessage())
        assertFalse(PreferenceReader.getFlag())
    }

    @Test
    fun aKnoxOtpNotificationsDigitsReachTheOtpField() {
        val activity = launch()
        // The listener runs as a separate service. The digits in the content text, split by a
        // space, must arrive in the open screen's OTP field joined as 482913.
        val listener = Robolectric.setupService(KnoxOtpNotificationListener::class.java)
        val notification = Notification.Builder(activity, "otp").setContentText("Samsung Knox OTP: 482 913").build()
        listener.onNotificationPosted(
            StatusBarNotification("p", "p", 1, null, 0, 0, notification, Process.myUserHandle(), null, 0L)
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("482913", activity.mOtp.text.toString())
    }

    @Test
    fun eachClientFailureReachesTheHandlerWithItsMessage() {
        // The /broken context calls whatever reply currently holds, so each case swaps in its own
        // server behaviour.
        var reply: (HttpExchange) -> Unit = {}
        server.createContext("/broken") { reply(it) }
        // body.length works as the byte count only because every body here is ASCII.
        fun respond(exchange: HttpExchange, body: String) {
            exchange.sendResponseHeaders(200, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        val activity = launch()
        // Each case clears the panel, builds a fresh ServiceClient aimed at /broken with an
        // OtpRequestResponseHandler, applies the read timeout, sends, and waits for the handler to
        // write "* " plus the expected broker message.
        fun check(message: Int, readTimeout: Int = 10_000, clear: Boolean = false) {
            activity.mErrorPanel.text = ""
            val client = ServiceClient(activity, "http://127.0.0.1:${server.address.port}/broken", OtpRequestResponseHandler(activity))
            client.readTimeout = readTimeout
            client.sendRequest(RequestArgs(activity).apply { if (clear) clear() else put("uid", "kim01") })
            waitFor { activity.mErrorPanel.text.isNotEmpty() }
            assertEquals("* " + activity.getString(message), activity.mErrorPanel.text.toString())
        }
        // Cleared arguments give the parameter error.
        check(BrokerR.string.MSG__The_parameter_is_incorrect, clear = true)
        reply = { respond(it, "[{}]") }
        // A JSON array holding an empty object gives the key exchange error, and an HTML fragment
        // gives the received-data error.
        check(BrokerR.string.MSG__Key_exchange_failed)
        reply = { respond(it, "<html>") }
        check(BrokerR.string.MSG__Received_data_error)
        // A 1000 ms server delay against a 300 ms read timeout gives the read-timeout message.
        reply = { Thread.sleep(1000); respond(it, "[]") }
        check(BrokerR.string.MSG__Read_timed_out, readTimeout = 300)
    }

    @Test
    fun aReplyEncryptedToA2048BitSessionKeyDecryptsBlockByBlock() {
        // With a 2048-bit key each PKCS#1 block is 256 bytes, so the reply is two 256-byte blocks
        // joined into 512 bytes. rsaDecrypt must split them and decrypt each, concatenating "0000"
        // and "ok". The private key goes in as URL-safe, unwrapped Base64 of its encoded form.
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, pair.public) }
        val flags = Base64.URL_SAFE or Base64.NO_WRAP
        val reply = Base64.encodeToString(cipher.doFinal("0000".toByteArray()) + cipher.doFinal("ok".toByteArray()), flags)
        assertEquals("0000ok", CryptoUtils.rsaDecrypt(Base64.encodeToString(pair.private.encoded, flags), reply))
    }
}
