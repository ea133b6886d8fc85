package repository

import com.cydarex.ssappstorelcher.model.Logout
import app.data.CryptoUtils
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
        val response = CryptoUtils.buildPrettyJson().decodeFromString<Logout>(pair.result)
        collector.emit(Resource.Success(response.result.split("|")[0] == "Y"))
    } else {
        collector.emit(Resource.Failure(pair.result))
    }
}
