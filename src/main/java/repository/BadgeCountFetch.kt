/*
 * Posts the user and device IDs to the msgcount endpoint and emits exactly one Resource: the
 * decoded Badge on success, or the failure text from the HTTP client otherwise.
 */
package repository

import com.cydarex.ssappstorelcher.model.Badge
import app.data.CryptoUtils
import app.install.HttpClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import app.prefs.PreferenceReader

/**
 * Fetches the badge counts metadata from the server.
 */
suspend fun BadgeCountFetch(collector: FlowCollector<Resource<Badge>>, userId: String, repository: HttpRepository, deviceId: String) {
    // A true preference flag selects the HTTPS host; false selects the plain HTTP address on port
    // 8080.
    val baseUrl = if (PreferenceReader.getNetworkConnection()) {
        "https://appservice.example/appservice"
    } else {
        "http://203.0.113.10:8080/appservice"
    }
    val contractsUrl = "$baseUrl/msgcount?userId=${userId}"
    val dataMap = mutableMapOf<String, String?>()
    dataMap["userId"] = userId
    dataMap["deviceId"] = deviceId
    // The userId also stays in the URL query string, so the server receives it twice.
    val body = repository.buildQuery(dataMap.toList().toTypedArray())

    val client = HttpClient(repository.context)
    val pair = client.postText(contractsUrl, body)

    if (pair.isSuccess) {
        // A body that does not match Badge makes decodeFromString throw, so the exception leaves
        // this function and nothing is emitted.
        val response = CryptoUtils.buildPrettyJson().decodeFromString<Badge>(pair.result)
        collector.emit(Resource.Success(response))
    } else {
        collector.emit(Resource.Failure(pair.result))
    }
}
