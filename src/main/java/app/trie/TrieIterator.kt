/*
 * Walks the elements of a persistent vector stored as a 32-way trie, in both directions. path
 * keeps the chain of nodes from the root at level 0 down to the leaf array at height - 1, and each
 * 5-bit group of index picks the child at one level. Moving to a neighbour descends again only
 * from the highest level whose bit group changed, and atEnd marks the position past the last
 * element, where path still points at the last leaf.
 */
package app.trie

import java.util.NoSuchElementException

private const val MAX_BRANCHING_FACTOR_BITS = 5
private const val BIT_MASK_FOR_BRANCHING_FACTOR_BITS = 31

@Suppress("UNCHECKED_CAST")
class TrieIterator<out E>(root: Array<Any?>,
        index: Int, size: Int, height: Int) : PersistentIteratorBase<E>(index, size) {

    @JvmField
    var height = height

    @JvmField
    var path = arrayOfNulls<Any?>(height)

    @JvmField
    var atEnd = false

    init {
        // starting at the end positions the path on the last element
        val rootShift = if (index == size) 1 else 0
        atEnd = rootShift == 1

        path[0] = root

        gotoPosition(index - rootShift, 1)
    }

    fun currentValue(): E = (path[height - 1] as Array<Any?>)[index and BIT_MASK_FOR_BRANCHING_FACTOR_BITS] as E

    override fun next(): E {
        if (!hasNext())
            throw NoSuchElementException()

        val value = currentValue()
        index++

        if (index == size) {
            atEnd = true
            return value
        }

        // determine the number of bit groups to jump over
        var firstDifferentBitGroup = 0

        // Counts trailing all-zero 5-bit groups. Going from 31 to 32 finds one zero group, so only
        // the leaf is fetched again, while going from 1023 to 1024 finds two and the node above it
        // is refetched too.
        while (((index shr firstDifferentBitGroup) and BIT_MASK_FOR_BRANCHING_FACTOR_BITS) == 0) {
            firstDifferentBitGroup += MAX_BRANCHING_FACTOR_BITS
        }

        if (firstDifferentBitGroup > 0) {
            gotoPosition(index, height - 1 - firstDifferentBitGroup / MAX_BRANCHING_FACTOR_BITS + 1)
        }

        return value
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()

        index--

        if (!atEnd) {
            var firstDifferentBitGroup = 0

            // Counts trailing all-one 5-bit groups, the mirror of next(). Going back from 32 to 31
            // gives one such group and refetches the leaf.
            while (((index shr firstDifferentBitGroup) and BIT_MASK_FOR_BRANCHING_FACTOR_BITS) == BIT_MASK_FOR_BRANCHING_FACTOR_BITS) {
                firstDifferentBitGroup += MAX_BRANCHING_FACTOR_BITS
            }

            if (firstDifferentBitGroup > 0) {
                gotoPosition(index, height - 1 - firstDifferentBitGroup / MAX_BRANCHING_FACTOR_BITS + 1)
            }
        }
        else {
            // The path already sits on the last element, so clearing the flag is enough.
            atEnd = false
        }

        return currentValue()
    }

    fun gotoPosition(position: Int, startLevel: Int) {
        // At level L the child index comes from the bits starting at (height - L) * 5. The leaf at
        // height - 1 is therefore chosen by bits 5 to 9, and currentValue uses bits 0 to 4 inside
        // it.
        var shift = (height - startLevel) * MAX_BRANCHING_FACTOR_BITS
        for (level in startLevel..height - 1) {
            path[level] = (path[level - 1] as Array<Any?>)[(position shr shift) and BIT_MASK_FOR_BRANCHING_FACTOR_BITS]
            shift -= MAX_BRANCHING_FACTOR_BITS
        }
    }
}
