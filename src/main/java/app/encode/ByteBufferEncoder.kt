/*
 * Writes a ByteBuffer to a file as a ResourceEncoder, reporting failure through its return value,
 * and a companion of unrelated static helpers. The helpers register a navigation destination,
 * remember a composition value that a saveable registry can restore, read an integer system
 * property, wrap a serializer for nullability, pick a lazy-value strategy by mode, grow a map
 * capacity and copy a one-entry map. Each helper stands alone and shares no state with the encoder
 * or the others.
 */
package app.encode

import android.util.Log
import app.navstate.StateListener
import app.option.Options
import app.option.ResourceEncoder
import bufferutil.ByteBufferFiles
import codec.ValueSerializer
import composables.ContentLambda
import functions.Initializer
import lazyinit.LazyValue
import lazyinit.NoBranchMatchedException
import lazyinit.SafePublicationLazy
import lazyinit.SynchronizedLazy
import lazyinit.UnsafeLazy
import lists.EmptyItems
import navgraph.GraphBuilder
import navgraph.NamedArgument
import navgraph.NavigatorCallbacks
import runtime.ComposerApi
import runtime.Effects
import saveable.SaveableEntry
import saveable.SaveableLocals
import saveable.SaveableRegistry
import saveable.SaverDefaults
import saveable.StateSaver
import support.NullableWrapper
import support.StateHelpers
import text.StringParsing
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.LinkedHashMap

open class ByteBufferEncoder: ResourceEncoder<ByteBuffer> {
    /**
     * Returns true only when ByteBufferFiles.toFile finishes. An IOException is logged at debug
     * level, if that level is enabled, and gives false. Other exceptions reach the caller.
     */
    override fun encode(data: ByteBuffer, file: File, options: Options): Boolean {
        var success = false
        try {
            ByteBufferFiles.toFile(data, file)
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
            w: GraphBuilder,
            path: String, arguments: List<NamedArgument> = EmptyItems.EMPTY,
            deepLinks: Iterable<*> = EmptyItems.EMPTY, content: ContentLambda
        ) {
            // The navigator is looked up by the name registered for StateListener, and the cast
            // throws if the provider returns a different navigator type.
            val navigator = w.provider.navigatorFor(NavigatorCallbacks.Names.nameFor(StateListener::class.java)) as StateListener
            StateListener.Node(navigator, content).apply {
                assignRoute(path)
                // Arguments are keyed by name, so a later argument with a duplicate name replaces
                // the earlier one.
                arguments.associateByTo(argumentMap, { it.name }, { it.argument })
            }.also { node ->
                w.destinations.add(node)
            }
        }

        @JvmStatic
        fun rememberSaveable(
            inputs: Array<out Any?>,
            stateSaver: StateSaver?,
            init: Initializer<*>,
            composer: ComposerApi,
            defaultMask: Int
        ): Any? {
            composer.startGroup(441892779)
            // bit 2 of the mask selects the automatic saver
            val saver = (if ((defaultMask and 2) != 0) SaverDefaults.AUTO else stateSaver) as StateSaver

            composer.startGroup(1059366469)
            val compoundKey = composer.compoundKey()
            // Encodes the group's compound key in base 36, so a key of 100 becomes "2s". The
            // registry saves and restores the value under this string.
            val key = Integer.toString(compoundKey, Character.MAX_RADIX)
            composer.endGroup()

            val registry = composer.consume(SaveableLocals.REGISTRY) as SaveableRegistry?

            @Suppress("NAME_SHADOWING") val inputs = inputs.copyOf()

            composer.startGroup(-568225417)
            var invalid = false
            for (input in inputs) {
                // Uses the non-short-circuit or, so changed() is called for every input, even
                // after one has already reported a change.
                invalid = invalid or composer.changed(input)
            }
            var value = composer.rememberedValue()
            // Recomputes the value when any input changed or nothing was remembered yet. It tries
            // the registry's restored value first, passed through the saver, and falls back to
            // init when the registry has nothing or the saver returns null.
            if (invalid || value === ComposerApi.Markers.EMPTY) {
                val restored = registry?.consumeRestored(key)
                value = if (restored != null) saver.restore.invoke(restored) else null
                if (value == null) {
                    value = init.create()
                }
                composer.updateRememberedValue(value)
            }
            composer.endGroup()

            if (registry != null) {
                val saverState = StateHelpers.rememberUpdated(saver, composer)
                val valueState = StateHelpers.rememberUpdated(value, composer)
                // Keeps the latest saver and value in updated state, so the registered
                // SaveableEntry reads current values at save time. The effect is keyed on registry
                // and key, so it registers again when either changes.
                Effects.disposableEffect(registry, key, SaveableEntry(registry, key, saverState, valueState), composer)
            }
            composer.endGroup()

            return value
        }

        @JvmStatic
        fun getIntProperty(name: String, def: Int): Int = try {
            System.getProperty("io.ktor.utils.io.$name")
        } catch (secured: SecurityException) {
            null
        }?.let { StringParsing.toIntOrNull(it) } ?: def

        @JvmStatic
        fun <T> wrapUnlessComplete(b: ValueSerializer<T>): ValueSerializer<*> {
            // A serializer whose descriptor is already nullable is returned as is, so the wrapper
            // is added at most once.
            return if (!b.descriptor().nullable()) NullableWrapper(b) else b
        }

        @JvmStatic
        fun <T> createChannel(mode: Int, block: Initializer<T>): LazyValue<T> {
            // mode counts from 1, 0 stands for a missing mode
            if (mode == 0) {
                throw NullPointerException()
            }
            // Mode 1 gives SynchronizedLazy, 2 gives SafePublicationLazy, 3 gives UnsafeLazy, and
            // any other non-zero mode throws NoBranchMatchedException.
            val channel: LazyValue<T> = when (mode - 1) {
                0 -> SynchronizedLazy(block)
                1 -> SafePublicationLazy(block)
                2 -> UnsafeLazy(block)
                else -> throw NoBranchMatchedException()
            }
            return channel
        }

        @JvmStatic
        fun expandCapacity(size: Int): Int {
            // Negative sizes pass through unchanged.
            if (size < 0) {
                return size
            }

            // Below 3 the size grows by one. Up to the bound it becomes size / 0.75 + 1,
            // truncated, so 10 gives 14. At or above the bound it becomes Int.MAX_VALUE.
            val nextSize = when {
                size < 3 -> size + 1
                size < 1073741824 -> (size / 0.75f + 1.0f).toInt()
                else -> Int.MAX_VALUE
            }

            return nextSize
        }

        @JvmStatic
        fun <K, V> singleEntryMap(map: LinkedHashMap<K, V>): Map<K, V> {
            // The map must hold at least one entry, or next() throws NoSuchElementException. Only
            // the first entry in insertion order is kept.
            val onlyEntry = map.entries.iterator().next()

            return Collections.singletonMap(
                    onlyEntry.key,
                    onlyEntry.value
            )

        }
    }
}
