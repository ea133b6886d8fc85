/*
 * Static wrappers let Java apply Compose size modifiers, taking sizes as plain floats that become
 * dp.
 */
package u

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shrunken name of Compose's size modifiers: fillMaxSize (b), fillMaxWidth (c), height (d), width (e), wrapContentHeight (f). */
object h0_2 {
    @JvmStatic
    fun b(modifier: Modifier): Modifier = modifier.fillMaxSize()

    @JvmStatic
    fun c(modifier: Modifier): Modifier = modifier.fillMaxWidth()

    /**
     * The float is read as dp: 48f gives 48.dp.
     */
    @JvmStatic
    fun d(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    @JvmStatic
    fun e(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    /**
     * Bit 0 of defaults, or a null align, selects CenterVertically, as an omitted argument would.
     * With Alignment.Top, defaults = 1 still centres, while defaults = 0 keeps Top.
     */
    @JvmStatic
    fun f(modifier: Modifier, align: Alignment.Vertical?, defaults: Int): Modifier =
        modifier.wrapContentHeight(if (defaults and 1 != 0 || align == null) Alignment.CenterVertically else align)
}
