/*
 * Keeps, for each event definition, a lock-free linked list of handler nodes. subscribe appends a
 * node that also serves as the handle for removing it, and raise walks the list, calling each
 * handler in subscription order. A throwing handler does not stop the walk: the first failure is
 * rethrown after all handlers have run, and later failures are attached to it as suppressed.
 */
package events

import io.ktor.events.EventDefinition
import io.ktor.util.InternalAPI
import io.ktor.util.collections.CopyOnWriteHashMap
import io.ktor.util.internal.LockFreeLinkedListHead
import io.ktor.util.internal.LockFreeLinkedListNode
import kotlinx.coroutines.DisposableHandle

@OptIn(InternalAPI::class)
class EventDispatcher {
    /**
     * List heads are created on first subscribe and are never taken out of the map.
     */
    private val handlers = CopyOnWriteHashMap<EventDefinition<*>, LockFreeLinkedListHead>()

    /** Adds [handler] for [definition]; disposing the returned handle takes it off again. */
    fun <T> subscribe(definition: EventDefinition<T>, handler: (T) -> Unit): DisposableHandle {
        val node = HandlerNode(handler)
        handlers.computeIfAbsent(definition) { LockFreeLinkedListHead() }.addLast(node)
        return node
    }

    fun <T> raise(definition: EventDefinition<T>, value: T) {
        var exception: Throwable? = null
        // A definition that never had a subscriber returns at once.
        val head: LockFreeLinkedListHead = handlers.get(definition) ?: return
        // The list is circular, so the walk ends when it comes back to the head.
        var current = head.next as LockFreeLinkedListNode
        while (current != head) {
            if (current is HandlerNode) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    (current.handler as (T) -> Unit)(value)
                } catch (cause: Throwable) {
                    // Example: if handlers A, B and C run and A and C throw, B still runs, and A's
                    // exception is thrown with C's exception suppressed.
                    val previous = exception
                    if (previous != null) {
                        previous.addSuppressed(cause)
                    } else {
                        exception = cause
                    }
                }
            }
            current = current.nextNode
        }
        exception?.let { throw it }
    }

    /**
     * The handler is stored as (Nothing) -> Unit so that handlers of any type fit in one list;
     * raise casts it back to the type of the definition it was registered under.
     */
    class HandlerNode(val handler: (Nothing) -> Unit) : LockFreeLinkedListNode(), DisposableHandle {
        override fun dispose() {
            // Unlinks the node, so later raise calls no longer reach this handler.
            remove()
        }
    }
}
