/*
 * Records a download of one app version for a user and device. It posts the signed details and
 * emits Success(true) whenever the request succeeds, ignoring the response body. Otherwise it
 * emits the response text as Failure.
 */
package repository

import app.install.HttpClient
import app.prefs.PreferenceReader
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<Boolean>>.downloadCount(
    userId: String,
    repository: HttpRepository,
    deviceId: String,
    appId: String,
    appVer: String
){
    val param = arrayOf(
        "userId" to userId,
        "deviceId" to deviceId,
        "appId" to appId,
        "appVer" to appVer,
    )
    val baseUrl = "/insertDownHist?userId="
    // The network-connection preference chooses between the HTTPS host and the plain HTTP host.
    val finalUrl = when(PreferenceReader.getNetworkConnection()){
        true -> "https://portal.example/appservice${baseUrl}${userId}"
        else -> "http://203.0.113.10:8080/appservice${baseUrl}${userId}"
    }
    // Only the pairs above are passed to signParams, so the userId in the query string is not part
    // of what gets signed.
    val signParam = repository.signParams(param)

    val response = HttpClient(context = repository.context).postText(urlString = finalUrl, param = signParam)
    if(response.isSuccess){
        emit(Resource.Success<Boolean>(true))
    } else {
        emit(Resource.Failure(response.result))
    }
}
