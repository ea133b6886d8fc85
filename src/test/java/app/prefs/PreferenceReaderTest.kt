/*
 * Checks the two binary searches over only the first size elements, each returning the index or
 * -(insertion point) - 1. Note the differing argument orders.
 */
package app.prefs

import org.junit.Assert.assertEquals
import org.junit.Test

class PreferenceReaderTest {
    @Test
    fun binarySearchFindsAMatchOrTheInvertedInsertionPointWithinSize() {
        val ints = intArrayOf(1, 3, 7, 9, 2)
        assertEquals(2, PreferenceReader.binarySearchInt(4, 7, ints))
        // 5 falls between 3 and 7, so its insertion point is 2 and the result is -3.
        assertEquals(-3, PreferenceReader.binarySearchInt(4, 5, ints))
        // 10 is past all four elements: insertion point 4, result -5.
        assertEquals(-5, PreferenceReader.binarySearchInt(4, 10, ints))
        // 2 stands past size, so it is not found; its insertion point among [1, 3, 7] is 1.
        assertEquals(-2, PreferenceReader.binarySearchInt(3, 2, ints))

        val longs = longArrayOf(10L, 20L, 30L, 5L)
        assertEquals(0, PreferenceReader.binarySearchLong(longs, 3, 10L))
        // 5 sits at index 3, outside the size of 3, so it sorts before 10: insertion point 0,
        // result -1.
        assertEquals(-1, PreferenceReader.binarySearchLong(longs, 3, 5L))
        assertEquals(-4, PreferenceReader.binarySearchLong(longs, 3, 40L))
    }
}
