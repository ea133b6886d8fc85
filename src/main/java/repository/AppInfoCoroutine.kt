/*
 * Requests information for one app id and version. It emits the raw response text as Success, or
 * the response text as Failure when the request fails.
 */
package repository

import app.install.HttpClient
import app.prefs.PreferenceReader
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<String>>.appInfo(
    appId: String,
    appVer: String,
    repository: HttpRepository
){
    val baseUrl = "/getPkgAppList?appId="
    // The network-connection preference chooses between the HTTPS host and the plain HTTP host.
    val finalUrl = when(PreferenceReader.getNetworkConnection()){
        true -> "https://portal.example/appservice${baseUrl}${appId}&appVer=${appVer}"
        else -> "http://203.0.113.10:8080/appservice${baseUrl}${appId}&appVer=${appVer}"
    }
    // The body is an empty string, and no signParams call is made for this request.
    val response = HttpClient(context = repository.context).postText(urlString = finalUrl, param = "")
    if (response.isSuccess) {
        emit(Resource.Success<String>(data = response.result))
    } else {
        emit(Resource.Failure(response.result))
    }
}
