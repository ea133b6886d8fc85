/*
 * One family maps three weights to bundled font resources, and Compose picks the face by the
 * requested FontWeight.
 */
package theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.cydarex.ssappstorelcher.R

/** The app's font family (res/font): light, regular and bold. */
object AppFonts {
    /**
     * Exposed as a static field so Java can read it directly.
     */
    @JvmField
    val fontFamily = FontFamily(
        Font(R.font.nanumnarungothiclight, FontWeight.Light),
        Font(R.font.nanumbarungothic, FontWeight.Normal),
        Font(R.font.nanumbarungothicbold, FontWeight.Bold),
    )
}
