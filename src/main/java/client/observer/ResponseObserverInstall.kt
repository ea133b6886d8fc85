/*
 * Lets an observer read the HTTP response body while the client pipeline still receives an intact
 * copy. When the predicate accepts the call, the original content is copied into two channels, and
 * each channel is wrapped in its own ObservedResponse. The observer runs in a separate coroutine
 * on the client, and the pipeline proceeds with the other copy.
 */
package client.observer

import channels.closeOnCompletion
import channels.copyContent
import coroutines.ObserverContext
import io.ktor.client.HttpClient
import io.ktor.client.statement.HttpResponse
import io.ktor.util.pipeline.PipelineContext
import io.ktor.utils.io.ByteChannel
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

class ResponseObserverInstall(
    private val config: ResponseObserverConfig,
    private val client: HttpClient
) {
    suspend operator fun invoke(context: PipelineContext<Any, HttpResponse>, response: HttpResponse) {
        // A null predicate observes every response; a false result returns without replacing the
        // response.
        if (config.predicate?.invoke(response.call) == false) return

        // The body is copied into two channels so the observer and the pipeline each read their own copy
        val originChannel = response.content
        val observableChannel = ByteChannel(true)
        val responseChannel = ByteChannel(true)

        // The copy runs in the response's coroutine, and its completion handler is built from both
        // target channels.
        response.launch {
            originChannel.copyContent(observableChannel, responseChannel)
        }.invokeOnCompletion(observableChannel.closeOnCompletion(responseChannel))

        val observedResponse = ObservedResponse(
            response.call.client,
            observableChannel,
            response.call
        ).build()

        val controlResponse = ObservedResponse(
            response.call.client,
            responseChannel,
            response.call
        ).build()

        // Uses the caller's ObserverContext when present, otherwise an empty context.
        val observerScope = coroutineContext[ObserverContext.Key] ?: EmptyCoroutineContext

        client.launch(observerScope) {
            // Observer failures are swallowed so they cannot disturb the pipeline's response.
            try {
                config.observer(observedResponse)
            } catch (_: Throwable) {
            }

            // Draining unread content keeps the copier, which writes to both channels, from
            // stalling on the observer's channel.
            observedResponse.content.run {
                if (!isClosedForRead) discard()
            }
        }

        context.proceedWith(controlResponse)
    }
}
