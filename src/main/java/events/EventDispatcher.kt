package events

import collections.LookupMap
import kotlinx.coroutines.b1_2
import kotlinx.coroutines.internal.g_2
import kotlinx.coroutines.internal.h_2
import kotlinx.coroutines.u0_2

class EventDispatcher {
    private val handlers = LookupMap<b1_2, g_2>()

    fun raise(definition: b1_2) {
        var exception: Throwable? = null
        // With no entry for this definition, there is nothing to visit.
        val head: h_2 = handlers.get(definition) ?: return
        var current = head.k() as h_2
        // The list is circular, so walking starts after the head and stops when it comes back
        // round to it.
        while (current != head) {
            if (current is HandlerNode) {
                try {
                    // Handler nodes hold no callback, so the cast to the handler type always fails
                    throw NullPointerException(
                        "null cannot be cast to non-null type kotlin.Function1<T of io.ktor.events.Events.raise\$lambda\$2, kotlin.Unit>{ io.ktor.events.EventsKt.EventHandler<T of io.ktor.events.Events.raise\$lambda\$2> }"
                    )
                } catch (cause: Throwable) {
                    // The first failure is kept and later ones are attached to it as suppressed,
                    // so every node is visited before anything is thrown.
                    val previous = exception
                    if (previous != null) {
                        previous.addSuppressed(cause)
                    } else {
                        exception = cause
                    }
                }
            }
            current = current.l()
        }
        exception?.let { throw it }
    }

    class HandlerNode : h_2(), u0_2 {
        override fun a() {
            p()
        }
    }
}
