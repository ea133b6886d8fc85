@file:JvmName("t_2")

package b0

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Shrunken name of Material's Divider(modifier, color, thickness, startIndent); the colour is a packed Color value. */
@Composable
fun a(modifier: Modifier? = null, color: Long = 0, thickness: Float = 1f, startIndent: Float = 0f) {
    Divider(modifier ?: Modifier, Color(color.toULong()), thickness.dp, startIndent.dp)
}
