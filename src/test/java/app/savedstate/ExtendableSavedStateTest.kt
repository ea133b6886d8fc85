/*
 * Writes an ExtendableSavedState with two named bundles to a parcel and reads it back through
 * CREATOR, checking the bundles and the super state.
 */
package app.savedstate

import android.app.Application
import android.os.Bundle
import android.os.Parcel
import androidx.customview.view.AbsSavedState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExtendableSavedStateTest {
    @Test
    fun extraBundlesSurviveAParcel() {
        val state = ExtendableSavedState(AbsSavedState.EMPTY_STATE)
        state.extraData.put("bar", Bundle().apply { putInt("height", 56) })
        state.extraData.put("fab", Bundle().apply { putBoolean("shown", true) })
        val parcel = Parcel.obtain()
        state.writeToParcel(parcel, 0)
        // Reading must start from the beginning of the data just written.
        parcel.setDataPosition(0)

        val restored = ExtendableSavedState.CREATOR.createFromParcel(parcel)

        // AbsSavedState reads a missing super state back as the EMPTY_STATE singleton, so
        // assertSame holds.
        assertSame(AbsSavedState.EMPTY_STATE, restored.superState)
        assertEquals(56, restored.extraData.get("bar")!!.getInt("height"))
        assertEquals(true, restored.extraData.get("fab")!!.getBoolean("shown"))
    }
}
