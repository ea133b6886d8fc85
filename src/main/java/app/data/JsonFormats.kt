package app.data

import kotlinx.serialization.json.Json

/** The app service's JSON format (was CryptoUtils.createJson, which inlined the library's builder). */
object JsonFormats {
    @JvmStatic
    fun buildPrettyJson(): Json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
        isLenient = true
        prettyPrint = true
    }
}

