package repository

import com.cydarex.ssappstorelcher.model.Logout
import app.data.JsonFormats
import app.install.HttpClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import app.prefs.PreferenceReader

/**
 * Sends a logout request for the user and emits whether the server confirmed it.
 *
 * @param collector  Collector that receives the result
 * @param userId     ID of the current user.
 * @param repository The repository providing the Android context and query builder
 * @param deviceId   Device ID
 */
suspend fun LogoutRequest(collector: FlowCollector<Resource<Boolean>>, userId: String, repository: HttpRepository, deviceId: String) {
    val baseUrl = if (PreferenceReader.getNetworkConnection()) {
        "https://appservice.example/appservice"
    } else {
        "http://203.0.113.10:8080/appservice"
    }
    val contractsUrl = "$baseUrl/req_logout?userId=${userId}"
    val dataMap = mutableMapOf<String, String?>()
    dataMap["userId"] = userId
    dataMap["deviceId"] = deviceId
    val body = repository.buildQuery(dataMap.toList().toTypedArray())

    val client = HttpClient(repository.context)
    val pair = client.postText(contractsUrl, body)

    if (pair.isSuccess) {
        val response = runCatching { JsonFormats.buildPrettyJson().decodeFromString<Logout>(pair.result) }.getOrNull()
        collector.emit(if (response != null) Resource.Success(response.result.split("|")[0] == "Y") else Resource.Failure(pair.result))
    } else {
        collector.emit(Resource.Failure(pair.result))
    }
}
