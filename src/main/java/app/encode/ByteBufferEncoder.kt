package app.encode

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import app.option.Options
import app.option.ResourceEncoder
import com.bumptech.glide.util.ByteBufferUtil
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import saveable.SaveableEntry
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.LinkedHashMap

open class ByteBufferEncoder: ResourceEncoder<ByteBuffer> {
    override fun encode(data: ByteBuffer, file: File, options: Options): Boolean {
        var success = false
        try {
            ByteBufferUtil.toFile(data, file)
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to write data", e)
            }
        }
        return success
    }

    companion object {
        private const val TAG = "ByteBufferEncoder"

        @JvmStatic
        fun addDestination(
            w: NavGraphBuilder,
            path: String, arguments: List<NamedNavArgument> = emptyList(),
            deepLinks: List<NavDeepLink> = emptyList(), content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        ) {
            val navigator = w.provider.getNavigator(ComposeNavigator::class.java)
            ComposeNavigator.Destination(navigator, content).apply {
                route = path
                // Arguments are keyed by name, so a later duplicate name overwrites an earlier
                // one.
                arguments.forEach { addArgument(it.name, it.argument) }
                deepLinks.forEach { addDeepLink(it) }
            }.also { node ->
                w.addDestination(node)
            }
        }

        @OptIn(InternalComposeApi::class)
        @JvmStatic
        fun rememberSaveable(
            inputs: Array<out Any?>,
            stateSaver: Saver<Any?, Any>?,
            init: () -> Any?,
            composer: Composer,
            defaultMask: Int
        ): Any? {
            composer.startReplaceableGroup(441892779)
            // bit 2 of the mask selects the automatic saver
            val saver = (if ((defaultMask and 2) != 0) autoSaver<Any?>() else stateSaver) as Saver<Any?, Any>

            composer.startReplaceableGroup(1059366469)
            val compoundKey = composer.compoundKeyHash
            // The compound key, written in base 36, is the registry key for the saved value.
            val key = Integer.toString(compoundKey, Character.MAX_RADIX)
            composer.endReplaceableGroup()

            val registry = composer.consume(LocalSaveableStateRegistry)

            @Suppress("NAME_SHADOWING") val inputs = inputs.copyOf()

            composer.startReplaceableGroup(-568225417)
            var invalid = false
            for (input in inputs) {
                // The non-short-circuit `or` calls changed() for every input, whatever the earlier
                // results.
                invalid = invalid or composer.changed(input)
            }
            var value = composer.rememberedValue()
            // The value is rebuilt when an input changed or nothing is remembered. Restored state
            // is preferred, and init runs only when restore yields null.
            if (invalid || value === Composer.Empty) {
                val restored = registry?.consumeRestored(key)
                value = if (restored != null) saver.restore(restored) else null
                if (value == null) {
                    value = init()
                }
                composer.updateRememberedValue(value)
            }
            composer.endReplaceableGroup()

            // Without a registry the value is remembered but never saved.
            if (registry != null) {
                val saverState = composed(composer) { rememberUpdatedState(saver) }
                val valueState = composed(composer) { rememberUpdatedState(value) }
                composed(composer) { DisposableEffect(registry, key, SaveableEntry(registry, key, saverState, valueState)) }
            }
            composer.endReplaceableGroup()

            return value
        }

        @JvmStatic
        fun getIntProperty(name: String, def: Int): Int = try {
            System.getProperty("io.ktor.utils.io.$name")
        } catch (secured: SecurityException) {
            null
        }?.let { it.toIntOrNull() } ?: def

        @JvmStatic
        fun <T> wrapUnlessComplete(b: KSerializer<T>): KSerializer<*> {
            // Only a non-nullable serializer is wrapped, so a nullable one is never wrapped twice.
            return if (!b.descriptor.isNullable) (b as KSerializer<Any>).nullable else b
        }

        @JvmStatic
        fun <T> createChannel(mode: Int, block: () -> T): Lazy<T> {
            // mode counts from 1, 0 stands for a missing mode
            if (mode == 0) {
                throw NullPointerException()
            }
            // Modes 1, 2 and 3 select synchronized, safe-publication and unsafe initialisation;
            // any other mode throws.
            val channel: Lazy<T> = when (mode - 1) {
                0 -> lazy(LazyThreadSafetyMode.SYNCHRONIZED, block)
                1 -> lazy(LazyThreadSafetyMode.PUBLICATION, block)
                2 -> lazy(LazyThreadSafetyMode.NONE, block)
                else -> throw NoWhenBranchMatchedException()
            }
            return channel
        }

        @JvmStatic
        fun expandCapacity(size: Int): Int {
            // Negative sizes are returned unchanged.
            if (size < 0) {
                return size
            }

            val nextSize = when {
                size < 3 -> size + 1
                // Sizes up to 2^30 are grown to fit a 0.75 load factor, so 12 gives 17. Larger
                // sizes are capped at Int.MAX_VALUE.
                size < 1073741824 -> (size / 0.75f + 1.0f).toInt()
                else -> Int.MAX_VALUE
            }

            return nextSize
        }

        @JvmStatic
        fun <K, V> singleEntryMap(map: LinkedHashMap<K, V>): Map<K, V> {
            // The map must be non-empty, since next() throws NoSuchElementException otherwise.
            // Only the first entry is kept.
            val onlyEntry = map.entries.iterator().next()

            return Collections.singletonMap(
                    onlyEntry.key,
                    onlyEntry.value
            )

        }
    }
}

/** Calls a composable [block] on [composer], in the form that the Compose compiler gives a composable lambda. */
@Suppress("UNCHECKED_CAST")
private fun <T> composed(composer: Composer, block: @Composable () -> T): T = (block as (Composer, Int) -> T)(composer, 0)
