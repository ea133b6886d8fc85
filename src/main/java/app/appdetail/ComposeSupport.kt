@file:JvmName("ComposeSupport")

package app.appdetail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/*
 * Compose members that the detail page's Java cannot name (value-class parameters give them mangled names),
 * each with plain parameters; colours are packed Color values as ColorKt.Color(long) returns them.
 */

private fun color(packed: Long) = Color(packed.toULong())

/** The outlined button's colours. */
@Composable
fun outlinedButtonColors(backgroundColor: Long, contentColor: Long): ButtonColors =
    ButtonDefaults.outlinedButtonColors(backgroundColor = color(backgroundColor), contentColor = color(contentColor))

fun paddingValues(allDp: Float) = PaddingValues(allDp.dp)

fun padding(modifier: Modifier, allDp: Float) = modifier.padding(allDp.dp)

fun padding(modifier: Modifier, startDp: Float, topDp: Float, endDp: Float, bottomDp: Float) =
    modifier.padding(startDp.dp, topDp.dp, endDp.dp, bottomDp.dp)

fun size(modifier: Modifier, widthDp: Float, heightDp: Float) = modifier.size(widthDp.dp, heightDp.dp)

fun roundedCorners(radiusDp: Float): Shape = RoundedCornerShape(radiusDp.dp)

fun border(widthDp: Float, color: Long) = BorderStroke(widthDp.dp, color(color))

/** The SkippableUpdater that a layout's materializer takes, boxed. */
fun <T> skippableUpdater(composer: androidx.compose.runtime.Composer): Any = SkippableUpdater<T>(composer)
