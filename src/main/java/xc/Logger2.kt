package xc

import android.util.Log

/** The app's logger: every message goes to Logcat under one tag. */
object Logger2 {
    private const val TAG = "AppStore"

    @JvmStatic
    val instance: Logger2
        get() = this

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun debug(message: String) = log(message)

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }
}
