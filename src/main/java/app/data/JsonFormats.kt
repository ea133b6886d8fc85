package app.data

import kotlinx.serialization.json.Json

/** The app service's JSON format (was CryptoUtils.createJson, which inlined the library's builder). */
object JsonFormats {
    private val prettyJson = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
        isLenient = true
        prettyPrint = true
    }

    /** One instance for every reply: the format holds no state, so each decode need not build it again. */
    @JvmStatic
    fun buildPrettyJson(): Json = prettyJson
}

