package app.trie

/**
 * Index bookkeeping of a list iterator over positions 0 until [size]; kotlinx-collections-immutable keeps its own
 * (AbstractListIterator) internal, so TrieIterator extends this one.
 */
abstract class PersistentIteratorBase<out E>(var index: Int, var size: Int) : ListIterator<E> {
    override fun hasNext(): Boolean = index < size

    override fun hasPrevious(): Boolean = index > 0

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1
}
