/*
 * Checks that the iterator walks two 32-slot leaves holding 0 to 39 in order, forward and then
 * back from the end.
 */
package app.trie

import org.junit.Assert.assertEquals
import org.junit.Test

class TrieIteratorTest {
    @Test
    fun walksTheLeavesInIndexOrderBothWays() {
        // The second leaf holds 32 to 39 in its first 8 slots and null after, which the size of 40
        // keeps out of the walk.
        val leaves = arrayOf<Any?>(Array<Any?>(32) { it }, Array<Any?>(32) { if (it < 8) 32 + it else null })
        val iterator = TrieIterator<Int>(leaves, 0, 40, 2)

        val forward = generateSequence { if (iterator.hasNext()) iterator.next() else null }.toList()
        // The backward walk starts where the forward walk ended, at the end.
        val backward = generateSequence { if (iterator.hasPrevious()) iterator.previous() else null }.toList()

        assertEquals((0 until 40).toList(), forward)
        assertEquals((39 downTo 0).toList(), backward)
    }
}
