/*
 * Forwards a call to Material's Surface. A null modifier becomes the empty Modifier and a null
 * shape becomes RectangleShape. Colour, content colour, border, elevation and content pass through
 * unchanged.
 */
@file:JvmName("m2_2")

package b0

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Shrunken name of Material's Surface (`a`); a modifier or shape given as null takes Surface's default. */
@Composable
@JvmName("a")
fun a(
    modifier: Modifier? = null,
    shape: Shape? = null,
    color: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(color),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    // Arguments go by position, so their order must match Surface(modifier, shape, color,
    // contentColor, border, elevation, content).
    Surface(modifier ?: Modifier, shape ?: RectangleShape, color, contentColor, border, elevation, content)
}
