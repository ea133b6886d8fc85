/*
 * Robolectric tests for ActivityLockScreen's biometric gate. The start helper sets whether
 * BiometricManager reports that authentication is possible, launches the screen with id and flag
 * extras, and drains the main looper so the prompt exists before a test looks at it. Tests then
 * drive the current prompt to success or to an error, or check that without any usable
 * authenticator no prompt is raised and the screen stays open.
 */
package com.cydarex.ssappstorelcher.activity

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import com.cydarex.ssappstorelcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class ActivityLockScreenTest {
    private fun start(canAuthenticate: Boolean): ActivityLockScreen {
        val context = RuntimeEnvironment.getApplication()
        // The shadow's answer decides whether the activity raises a BiometricPrompt at all.
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(canAuthenticate)
        val intent = Intent(context, ActivityLockScreen::class.java).putExtra("id", "U1").putExtra("flag", "NT")
        val activity = Robolectric.buildActivity(ActivityLockScreen::class.java, intent).setup().get()
        // Runs work posted during setup, which is where the prompt is started.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun unlockingOpensTheAppListWithTheExtras() {
        val activity = start(true)
        assertNotNull("the prompt started", ShadowBiometricPrompt.getCurrentPrompt())
        // Success must start ActivityAppList with the id and flag extras passed through unchanged,
        // and finish this screen.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityAppList::class.java.name, next.component!!.className)
        assertEquals("U1", next.getStringExtra("id"))
        assertEquals("NT", next.getStringExtra("flag"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anErrorShowsItsMessageAndClosesTheApp() {
        val activity = start(true)
        // The error's message text is shown verbatim in an alert dialog; the screen finishes and
        // starts nothing.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "Too many attempts")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Too many attempts", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun withoutABiometricOrCredentialOnlyTheLayoutShows() {
        // With authentication unavailable, no prompt is raised, the layout's icon is visible and
        // the screen does not finish.
        val activity = start(false)
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.icon).visibility)
        assertFalse(activity.isFinishing)
    }
}
