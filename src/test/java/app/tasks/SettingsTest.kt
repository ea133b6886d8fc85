package app.tasks

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.prefs.AppPreferences
import com.cydarex.ssappstorelcher.R
import com.cydarex.ssappstorelcher.activity.ActivityBased
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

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
}
