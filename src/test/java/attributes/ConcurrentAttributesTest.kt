/*
 * Checks that computeIfAbsent runs its lambda only while the key is absent, and that
 * PreferenceReader.getAttribute reads the value back, or null for an unknown key.
 */
package attributes

import app.prefs.PreferenceReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ConcurrentAttributesTest {
    @Test
    fun aMissingValueIsComputedOnceAndReadBack() {
        val attributes = ConcurrentAttributes()
        val key = AttributeKey<String>("user")
        var runs = 0

        val first = attributes.computeIfAbsent(key) { runs++; "kim01" }
        // The key already holds "kim01", so this lambda never runs and runs stays at 1.
        val second = attributes.computeIfAbsent(key) { runs++; "lee02" }

        assertEquals("kim01", first)
        assertEquals("kim01", second)
        assertEquals(1, runs)
        assertEquals("kim01", PreferenceReader.getAttribute(attributes, key))
        assertNull(PreferenceReader.getAttribute(attributes, AttributeKey<String>("other")))
    }
}
