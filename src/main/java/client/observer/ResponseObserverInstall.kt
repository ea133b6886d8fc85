package client.observer

import io.ktor.client.HttpClient
import io.ktor.client.plugins.observer.wrapWithContent
import io.ktor.client.statement.HttpResponse
import io.ktor.util.InternalAPI
import io.ktor.util.pipeline.PipelineContext
import io.ktor.util.split
import io.ktor.utils.io.discard
import kotlinx.coroutines.slf4j.MDCContext
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

@OptIn(InternalAPI::class)
class ResponseObserverInstall(
    private val config: ResponseObserverConfig,
    private val client: HttpClient
) {
    suspend operator fun invoke(context: PipelineContext<Any, HttpResponse>, response: HttpResponse) {
        // A null predicate observes every response; only an explicit false skips observing.
        if (config.predicate?.invoke(response.call) == false) return

        // The body is copied into two channels so the observer and the pipeline each read their own copy
        val originChannel = response.content
        val (observableChannel, responseChannel) = originChannel.split(response)

        val observedResponse = response.call.wrapWithContent(observableChannel).response

        val controlResponse = response.call.wrapWithContent(responseChannel).response

        // Runs in the caller's MDCContext when present, otherwise with an empty context.
        val observerScope = coroutineContext[MDCContext.Key] ?: EmptyCoroutineContext

        client.launch(observerScope) {
            // Observer failures are swallowed so they never reach the response pipeline.
            try {
                config.observer(observedResponse)
            } catch (_: Throwable) {
            }

            // Content the observer left unread is discarded, even after a failure.
            observedResponse.content.run {
                if (!isClosedForRead) discard()
            }
        }

        context.proceedWith(controlResponse)
    }
}
