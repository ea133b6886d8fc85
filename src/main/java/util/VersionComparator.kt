package util

/** Compares version names part by part as numbers ("1.10" is after "1.9"); a missing part counts as 0. */
object VersionComparator {
    /** True when [server] is a later version than [installed], i.e. the installed app can be updated. */
    @JvmStatic
    fun isLatest(installed: String, server: String): Boolean {
        val a = installed.split('.', '-', '_')
        val b = server.split('.', '-', '_')
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) return y > x
        }
        return false
    }
}
