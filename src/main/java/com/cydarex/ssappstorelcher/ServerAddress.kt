package com.cydarex.ssappstorelcher

/**
 * The one setting that points the servers the code names elsewhere: with the system property `appstore.server` set
 * (for example `http://127.0.0.1:8080`), every address at a `.example` host or at 203.0.113.10 goes to that base,
 * path and query kept. Unset, the code's own addresses stand.
 */
object ServerAddress {
    private val named = Regex("^(https://[a-z]+\\.example|http://203\\.0\\.113\\.10:808[01])")

    @JvmStatic
    fun of(url: String): String {
        val base = System.getProperty("appstore.server")?.trimEnd('/')
        return if (base.isNullOrEmpty()) url else url.replaceFirst(named, base)
    }
}
