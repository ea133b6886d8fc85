/*
 * Runs the login check. It posts signed user, device and app details, decrypts the reply with AES,
 * and decodes the result as a CheckIn. A failed request emits the server text as Failure. A reply
 * that cannot be decrypted emits a localized error message instead.
 */
package repository

import app.data.CryptoUtils
import app.install.HttpClient
import app.prefs.PreferenceReader
import codec.ByteCodec
import com.cydarex.servicebroker.R
import com.cydarex.ssappstorelcher.model.CheckIn
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString

suspend fun FlowCollector<Resource<CheckIn>>.checkIn(
    userId: String,
    repository: HttpRepository,
    deviceId: String,
    appId: String,
    appVer: String,
    semcoVer: String
){
    val baseUrl = "/check_login?userId="
    // The network-connection preference chooses between the HTTPS host and the plain HTTP host.
    val finalUrl = when(PreferenceReader.getNetworkConnection()){
        true -> "https://portal.example/appservice${baseUrl}${userId}"
        else -> "http://203.0.113.10:8080/appservice${baseUrl}${userId}"
    }

    // gcmId is always sent as an empty string. The other values come from the parameters and are
    // signed together.
    val param = arrayOf(
        "userId" to userId,
        "deviceId" to deviceId,
        "gcmId" to "",
        "appId" to appId,
        "appVer" to appVer,
        "semcoVer" to semcoVer
    )
    val signParam = repository.signParams(param)
    val response = HttpClient(repository.context).postText(urlString = finalUrl, param = signParam)
    if (response.isSuccess){
        val result = try{
            // The response is decrypted with a key built from the first three characters of the user id
            val sub = userId.substring(0, 3)
            val key = SecretKeySpec(ByteCodec.toKeyBytes(sub + "SECRET"), "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key)
            // ByteCodec.toCipherBytes converts the response text into bytes before decryption. A
            // failure here, in the key setup or in the padding check falls through to the catch
            // below.
            val replacedJsonString = cipher.doFinal(ByteCodec.toCipherBytes(response.result))
            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            String(replacedJsonString)
        } catch (e: Exception){
            val replacedJsonString = ""
            replacedJsonString
        }
        // A reply that does not decrypt (or a user id too short for the key) is a failure, not an empty record.
        if (result.isEmpty()) return emit(Resource.Failure(repository.context.getString(R.string.MSG__Received_data_error)))

        val jsonFormat = CryptoUtils.buildPrettyJson()
        // A JSON decoding error is outside the try above, so it propagates from the flow instead
        // of becoming a Failure.
        emit(Resource.Success<CheckIn>(data = jsonFormat.decodeFromString<CheckIn>(string = result)))
    } else {
        emit(Resource.Failure(response.result))
    }
}
