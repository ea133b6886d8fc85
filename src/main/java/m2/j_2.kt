package m2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode

/** Shrunken name of Compose's Updater: `e(composer, value, block)` is `Updater(composer).set(value, block)`. */
object j_2 {
    @JvmStatic
    fun <V> e(composer: Composer, value: V, block: Function2<ComposeUiNode, V, Unit>) {
        Updater<ComposeUiNode>(composer).set(value, block)
    }
}
