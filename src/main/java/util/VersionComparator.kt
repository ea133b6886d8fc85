package util

/** Compares version names part by part as numbers ("1.10" is after "1.9"); a missing part counts as 0. */
object VersionComparator {
    /** True when [server] is a later version than [installed], i.e. the installed app can be updated. */
    @JvmStatic
    fun isLatest(installed: String, server: String): Boolean {
        val installedParts = installed.split('.', '-', '_')
        val serverParts = server.split('.', '-', '_')
        for (i in 0 until maxOf(installedParts.size, serverParts.size)) {
            val installedPart = installedParts.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val serverPart = serverParts.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (installedPart != serverPart) return serverPart > installedPart
        }
        return false
    }
}
