@file:JvmName("Images")

package image

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import com.cydarex.ssappstorelcher.ServerAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * An image loaded from a URL (through [ServerAddress]) and drawn clipped to [shape]; until it has loaded, or when
 * it cannot be loaded, [placeholder] / [error] or a light grey box stands in its place.
 */
@Composable
fun RemoteImage(
    url: String,
    contentDescription: String? = null,
    shape: Shape? = RectangleShape,
    crossfade: Boolean = false,
    alpha: Float = 1f,
    placeholder: Painter? = null,
    error: Painter? = null,
    modifier: Modifier? = Modifier,
    contentScale: ContentScale? = ContentScale.Crop,
) {
    val bitmap by produceState<ImageBitmap?>(null, url) {
        value = withContext(Dispatchers.IO) {
            // runCatching turns network and stream errors into null, and decodeStream gives null
            // for data it cannot read. use closes the stream in both cases.
            runCatching { URL(ServerAddress.of(url)).openStream().use { BitmapFactory.decodeStream(it)?.asImageBitmap() } }
                .getOrNull()
        }
    }
    val clipped = (modifier ?: Modifier).clip(shape ?: RectangleShape)
    val loaded = bitmap
    // placeholder wins over error, so error shows only when no placeholder is given.
    val stand = placeholder ?: error
    when {
        // Null shape, modifier or contentScale fall back to their defaults. contentScale applies
        // only to the loaded bitmap; the painter branch keeps Image's own scaling.
        loaded != null -> Image(loaded, contentDescription, clipped, contentScale = contentScale ?: ContentScale.Crop, alpha = alpha)
        stand != null -> Image(stand, contentDescription, clipped, alpha = alpha)
        else -> Box(clipped.background(Color(0xFFEEEEEE)))
    }
}
