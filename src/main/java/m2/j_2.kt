package m2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/** Shrunken name of Compose's Updater: `e(composer, value, block)` is `Updater(composer).set(value, block)` (T: the layout node type). */
object j_2 {
    @JvmStatic
    fun <T, V> e(composer: Composer, value: V, block: Function2<T, V, Unit>) {
        Updater<T>(composer).set(value, block)
    }
}
