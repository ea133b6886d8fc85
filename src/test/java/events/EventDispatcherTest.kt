/*
 * Raises one event definition to three subscribers, one of them disposed. It checks that the
 * second subscriber still runs after the first throws, that this failure is rethrown afterwards,
 * and that the disposed handler is skipped.
 */
package events

import io.ktor.events.EventDefinition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class EventDispatcherTest {
    @Test
    fun raiseHandsTheValueToEverySubscriberAndThenRethrowsTheFirstFailure() {
        val started = EventDefinition<String>()
        val events = EventDispatcher()
        val seen = mutableListOf<String>()
        events.subscribe(started) { throw IllegalStateException("first $it") }
        events.subscribe(started) { seen += it }
        val gone = events.subscribe(started) { seen += "gone $it" }
        gone.dispose()

        val failure = assertThrows(IllegalStateException::class.java) { events.raise(started, "app") }

        assertEquals("first app", failure.message)
        assertEquals(listOf("app"), seen)
        // An event that nobody subscribed to must raise without throwing.
        events.raise(EventDefinition<String>(), "nobody")
    }
}
