/*
 * Checks that Options feeds only options with an updater into the disk cache key, and that get
 * falls back to the option's default.
 */
package app.option

import android.app.Application
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OptionsTest {
    @Test
    fun cacheKeyHoldsEachSetOptionAndGetFallsBackToTheDefault() {
        // The updater hashes the key bytes followed by the value's text, so size = 7 contributes
        // "size7".
        val size = Option("size", 0) { keyBytes, value, digest -> digest.update(keyBytes + value.toString().toByteArray()) }
        // This option has a default and no updater, so its false value adds nothing to the digest.
        val quiet = Option.of(true, "quiet")
        val options = Options()
        options.values.put(size, 7)
        options.values.put(quiet, false)

        val digest = MessageDigest.getInstance("SHA-256")
        options.updateDiskCacheKey(digest)

        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("size7".toByteArray()), digest.digest())
        assertEquals(7, options.get(size))
        // A fresh Options holds no value for size and returns its default of 0.
        assertEquals(0, Options().get(size))
    }
}
