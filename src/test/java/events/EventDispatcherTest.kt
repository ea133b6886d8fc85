package events

import io.ktor.events.EventDefinition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// In the host like the screen tests: kotlinx.coroutines loaded outside Robolectric's sandbox first stalls their Compose updates.
@RunWith(RobolectricTestRunner::class)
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
        events.raise(EventDefinition<String>(), "nobody")
    }
}
