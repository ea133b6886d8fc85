package repository

import app.install.HttpClient
import kotlinx.coroutines.flow.FlowCollector
import app.prefs.PreferenceReader

/**
 * Sends a REST request to register an application for the given user.
 *
 * @param collector  Collector that receives the result
 * @param userId     ID of the current user.
 * @param repository The repository providing the Android context and query builder
 * @param deviceId   Device ID
 * @param userApp    Value sent as the userapp parameter
 */
suspend fun RegisterAppRequest(collector: FlowCollector<Resource<Boolean>>, userId: String, repository: HttpRepository, deviceId: String, userApp: String) {
    val baseUrl = if (PreferenceReader.getNetworkConnection()) {
        "https://appservice.example/appservice"
    } else {
        "http://203.0.113.10:8080/appservice"
    }
    val contractsUrl = "$baseUrl/reguserapp?userId=${userId}"
    val dataMap = mutableMapOf<String, String?>()
    dataMap["userId"] = userId
    dataMap["deviceId"] = deviceId
    dataMap["userapp"] = userApp
    val body = repository.buildQuery(dataMap.toList().toTypedArray())

    val client = HttpClient(repository.context)
    val pair = client.postText(contractsUrl, body)

    if (pair.isSuccess) {
        collector.emit(Resource.Success(true))
    } else {
        collector.emit(Resource.Failure(pair.result))
    }
}
