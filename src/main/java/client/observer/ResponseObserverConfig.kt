package client.observer

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponse

/** What ResponseObserverInstall observes: Ktor's ResponseObserver.Config, whose members are internal there. */
class ResponseObserverConfig {
    /** Calls for which this returns false are not observed; null observes all. */
    var predicate: ((HttpClientCall) -> Boolean)? = null

    var observer: suspend (HttpResponse) -> Unit = {}
}
