/*
 * Posts the user and device IDs to the msglistdata endpoint and emits one Resource to the
 * collector: the decoded message list on success, or the client's failure text otherwise.
 */
package repository

import com.cydarex.ssappstorelcher.model.Message
import app.data.CryptoUtils
import app.install.HttpClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import app.prefs.PreferenceReader

/**
 * Fetches message array list from the server.
 */
suspend fun MessageListFetch(collector: FlowCollector<Resource<List<Message>>>, userId: String, repository: HttpRepository, deviceId: String) {
    val baseUrl = if (PreferenceReader.getNetworkConnection()) {
        "https://appservice.example/appservice"
    } else {
        "http://203.0.113.10:8080/appservice"
    }
    // The host part follows the preference flag above, which picks HTTPS when it is true and plain
    // HTTP otherwise.
    val noticeUrl = "$baseUrl/msglistdata?userId=${userId}"
    val dataMap = mutableMapOf<String, String?>()
    dataMap["userId"] = userId
    dataMap["deviceId"] = deviceId
    val body = repository.buildQuery(dataMap.toList().toTypedArray())

    val client = HttpClient(repository.context)
    val pair = client.postText(noticeUrl, body)

    if (pair.isSuccess) {
        // A JSON array is required; an empty array yields an empty list, and a malformed body
        // throws before any emit.
        val response = CryptoUtils.buildPrettyJson().decodeFromString<List<Message>>(pair.result)
        collector.emit(Resource.Success(response))
    } else {
        collector.emit(Resource.Failure(pair.result))
    }
}
