/*
 * Requests the apps available to a user on a device. It posts a signed userId and deviceId, then
 * decodes the JSON reply into a list of AppInfo.
 */
package repository

import app.data.CryptoUtils
import app.install.HttpClient
import app.prefs.PreferenceReader
import com.cydarex.ssappstorelcher.model.AppInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString

suspend fun FlowCollector<Resource<List<AppInfo>>>.appList(
    userId: String,
    repository: HttpRepository,
    deviceId: String
){
    val baseUrl = "/getAppListDevice?userId="
    val finalUrl = when(PreferenceReader.getNetworkConnection()){
        true -> "https://portal.example/appservice${baseUrl}${userId}"
        else -> "http://203.0.113.10:8080/appservice${baseUrl}${userId}"
    }
    // signParams builds the request body from these pairs. userId goes out both in the query
    // string and in the signed body.
    val param = arrayOf(
        "userId" to userId,
        "deviceId" to deviceId
    )
    val signParam = repository.signParams(param)

    val response = HttpClient(repository.context).postText(urlString = finalUrl, param = signParam)
    if (response.isSuccess){
        val jsonFormat = CryptoUtils.buildPrettyJson()
        // decodeFromString throws on malformed JSON, and since nothing here catches it, the
        // exception propagates out of the flow.
        emit(Resource.Success<List<AppInfo>>(data = jsonFormat.decodeFromString<List<AppInfo>>(string = response.result)))
    } else {
        emit(Resource.Failure(response.result))
    }
}
