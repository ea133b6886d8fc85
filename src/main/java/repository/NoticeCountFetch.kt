/*
 * Requests the noticelistdata endpoint with the user and device IDs and emits only how many
 * notices came back. Each notice is decoded as a string map and then discarded, so only the count
 * leaves the function.
 */
package repository

import app.data.CryptoUtils
import app.install.HttpClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import app.prefs.PreferenceReader

/**
 * Fetches the notice list from the server.
 * Only the number of notices in the response is emitted.
 */
suspend fun NoticeCountFetch(collector: FlowCollector<Resource<Int>>, userId: String, repository: HttpRepository, deviceId: String) {
    val baseUrl = if (PreferenceReader.getNetworkConnection()) {
        "https://appservice.example/appservice"
    } else {
        "http://203.0.113.10:8080/appservice"
    }
    val contractsUrl = "$baseUrl/noticelistdata?userId=${userId}"
    val dataMap = mutableMapOf<String, String?>()
    dataMap["userId"] = userId
    dataMap["deviceId"] = deviceId
    val body = repository.buildQuery(dataMap.toList().toTypedArray())

    val client = HttpClient(repository.context)
    val pair = client.postText(contractsUrl, body)

    if (pair.isSuccess) {
        // Every element must be an object whose values are all strings, or decoding throws and
        // nothing is emitted.
        val response = CryptoUtils.buildPrettyJson().decodeFromString<List<Map<String, String>>>(pair.result)
        // For example, a three-object array emits 3, and an empty array emits 0.
        collector.emit(Resource.Success(response.size))
    } else {
        collector.emit(Resource.Failure(pair.result))
    }
}
