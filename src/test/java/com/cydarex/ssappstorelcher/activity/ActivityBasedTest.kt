/*
 * Robolectric tests for ActivityBased that cover two things: a long press bound through
 * bindTouchListener, which opens the network choice dialog, and the battery optimization exemption
 * request, which reports to a callback or closes the screen. JUnit makes a new instance for each
 * test, so each test gets a freshly set-up activity and an empty outcomes list that the callback
 * appends to. Delayed work posted to the main looper runs only when idle advances its virtual
 * clock, so hold durations cost no real time.
 */
package com.cydarex.ssappstorelcher.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.prefs.PreferenceReader
import app.tasks.NetworkSelectionDialog
import com.cydarex.ssappstorelcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ActivityBasedTest {
    /**
     * Built and taken through create, start and resume once per test instance.
     */
    private val activity = Robolectric.buildActivity(ActivityBased::class.java).setup().get()
    private val outcomes = mutableListOf<String>()
    /**
     * Each callback answer is recorded as a word, so a test can check both which answer came and
     * how many came.
     */
    private val callback = object : ActivityBased.BatteryOptimizationCallback {
        override fun onBatteryOptimized() { outcomes += "optimized" }
        override fun onBatteryOptimizationIgnored() { outcomes += "ignored" }
    }

    /**
     * The event carries the current uptime as both down and event time, at position 0,0. It goes
     * through dispatchTouchEvent, so whatever listener bindTouchListener attached sees it.
     */
    private fun touch(view: View, action: Int) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0f, 0f, 0))

    /**
     * Advances the paused main looper by ms of virtual time and runs every posted runnable that
     * falls due, without sleeping.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun holdingForFiveSecondsOpensTheNetworkSwitchWhichStoresTheChoice() {
        val view = View(activity).also { activity.setContentView(it) }
        var saved = 0
        ActivityBased.bindTouchListener(activity, view) { activity.showNetworkChoiceDialog { saved++ } }

        // A 4000 ms hold, then 2000 ms more after release: 6000 ms pass in all, and no dialog
        // appears, so releasing early cancels the pending action.
        touch(view, MotionEvent.ACTION_DOWN)
        idle(4000)
        touch(view, MotionEvent.ACTION_UP)
        idle(2000)
        assertNull("released before 5 s", ShadowDialog.getLatestDialog())

        touch(view, MotionEvent.ACTION_DOWN)
        // Holding for 5000 ms is enough, so the threshold is at most five seconds of continuous
        // press.
        idle(5000)
        val dialog = ShadowDialog.getLatestDialog() as NetworkSelectionDialog
        val internet = dialog.findViewById<SwitchCompat>(R.id.switch1)
        val intranet = dialog.findViewById<SwitchCompat>(R.id.switch2)
        // With no stored choice, the internet switch starts checked.
        assertTrue("unset reads as the internet setting", internet.isChecked)
        intranet.performClick()
        assertFalse("the switches mirror each other", internet.isChecked)
        // Save closes the dialog, runs the passed action once and stores the intranet choice, so
        // getNetworkConnection then reads false.
        dialog.findViewById<View>(R.id.save).performClick()

        assertFalse(dialog.isShowing)
        assertEquals(1, saved)
        assertFalse(PreferenceReader.getNetworkConnection())
    }

    @Test
    fun anExemptAppGoesStraightOn() {
        // The shadow reports the package as already exempt, so no notice appears and the callback
        // hears "ignored" at once.
        shadowOf(activity.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(activity.packageName, true)
        activity.requestBatteryOptimizationExemption(callback)
        assertEquals(listOf("ignored"), outcomes)
    }

    @Test
    fun theSystemRequestsAnswerReachesTheCallback() {
        val power = shadowOf(activity.getSystemService(PowerManager::class.java))
        // Two rounds: a granted exemption must end in "ignored", a refused one in "optimized".
        for ((granted, outcome) in listOf(true to "ignored", false to "optimized")) {
            outcomes.clear()
            // Resets to not exempt each round, so the notice dialog is shown again.
            power.setIgnoringBatteryOptimizations(activity.packageName, false)
            activity.requestBatteryOptimizationExemption(callback)
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(activity.getString(R.string.MSG__ignore_battery_optimization_notice), shadowOf(dialog).message)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Runs the work the button click posted, which starts the system settings request.
            idle(0)
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.intent.action)
            power.setIgnoringBatteryOptimizations(activity.packageName, granted)
            // Both rounds return RESULT_CANCELED, so the expected outcome follows the exemption
            // state set just before, not the result code.
            shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_CANCELED, Intent())
            assertEquals(listOf(outcome), outcomes)
        }
    }

    @Test
    fun cancellingClosesTheScreenAfterOneSecond() {
        activity.requestBatteryOptimizationExemption(callback)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Runs the work posted by the negative button, which shows the closing toast.
        idle(0)
        assertEquals(activity.getString(R.string.MSG__SEMCO_Mobile_app_will_be_closed), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // Only real time passes between these two checks, and the main looper is not idled, yet
        // the activity is finishing afterwards; neither callback answer is ever given.
        Thread.sleep(1500)
        assertTrue(activity.isFinishing)
        assertTrue(outcomes.isEmpty())
    }
}
