package keepalive

import org.apache.http.HttpResponse

/** How long a connection may stay idle after [response] (Apache's ConnectionKeepAliveStrategy without its context). */
interface ResponseSource {
    fun parseKeepAliveTimeout(response: HttpResponse): Long
}
