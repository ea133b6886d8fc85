package saveable

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

/**
 * The effect of ByteBufferEncoder.rememberSaveable: registers the latest value, saved by the latest saver, under [key]
 * with [registry], and unregisters it when the effect leaves the composition.
 */
class SaveableEntry(
    private val registry: SaveableStateRegistry,
    private val key: String,
    private val saverState: State<Saver<Any?, Any>>,
    private val valueState: State<Any?>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val entry = registry.registerProvider(key) {
            with(saverState.value) { SaverScope { registry.canBeSaved(it) }.save(valueState.value) }
        }
        return scope.onDispose { entry.unregister() }
    }
}
