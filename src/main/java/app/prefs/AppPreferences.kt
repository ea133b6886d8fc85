/*
 * Reads and writes the app's private preference file, named after the package with _preferences
 * appended.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.cydarex.ssappstorelcher.App

/** The app's one preference file; PreferenceReader reads what put(value, key) writes. */
object AppPreferences {

    @JvmStatic
    val preferences: SharedPreferences
        get() = App.appContext!!.let { it.getSharedPreferences(it.packageName + "_preferences", Context.MODE_PRIVATE) }

    @JvmStatic
    fun put(value: Any, key: String) {
        val editor = preferences.edit()
        // Other types are stored as toString text: a Double 1.5 becomes "1.5".
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk asynchronously; the in-memory value changes at once.
        editor.apply()
    }

    @JvmStatic
    fun setNetworkConnection(value: Boolean, key: String) = put(value, key)
}
