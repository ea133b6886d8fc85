/*
 * Reads typed values from AppPreferences and holds a few standalone lookup helpers. The public
 * getters each pass a key and a default to the private getValue, which picks the matching
 * preference getter from the reified type. The two binary searches scan only the first size
 * elements of a sorted array and use the same return convention. getAttribute is a plain map
 * lookup on the attributes' all map.
 */
package app.prefs

import attributes.AttributeKey
import attributes.Attributes

object PreferenceReader {
    val EMPTY_INT_ARRAY: IntArray = intArrayOf()
    val EMPTY_OBJECT_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

    @JvmStatic
    fun getFlag(): Boolean {
        return getValue("flag", false)
    }

    @JvmStatic
    fun getNetworkConnection(): Boolean {
        return getValue("networkConnection", true)
    }

    fun binarySearchInt(size: Int, value: Int, array: IntArray): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low + high overflows
            // Int.MAX_VALUE.
            val mid = (low + high) ushr 1
            val midValue = array[mid]
            if (midValue < value) {
                low = mid + 1
            } else if (midValue <= value) {
                return mid
            } else {
                high = mid - 1
            }
        }
        // A miss returns -(insertion point) - 1. For example, searching 5 in [1, 3, 7] with size 3
        // ends with low = 2 and returns -3.
        return low.inv()
    }

    /**
     * Same algorithm as binarySearchInt with the parameters in a different order; array must be
     * ascending within its first size elements.
     */
    fun binarySearchLong(
        array: LongArray,
        size: Int,
        value: Long
    ): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            val mid: Int = (low + high) ushr 1
            val midValue: Long = array[mid]
            if (midValue < value) {
                low = mid + 1
            } else if (midValue <= value) {
                return mid
            } else {
                high = mid - 1
            }
        }
        return low.inv()
    }

    fun getAttribute(attributes: Attributes, key: AttributeKey<*>): Any? {
        return attributes.all[key]
    }

    @JvmStatic
    fun getUserId(): String {

        return getValue("userid", "")
    }

    // Reads a typed value from the shared preferences; only String, Int, Boolean, Float and Long are supported
    private inline fun <reified T : Any> getValue(key: String, default: T): T {
        // Dispatch works only because T is reified, so T::class is known at the call site.
        return when (T::class) {
            String::class -> AppPreferences.preferences.getString(key, default as String) as T
            Int::class -> AppPreferences.preferences.getInt(key, (default as? Int) ?: 0) as T
            Boolean::class -> AppPreferences.preferences.getBoolean(key, (default as? Boolean) ?: false) as T
            Float::class -> AppPreferences.preferences.getFloat(key, (default as? Float) ?: 0f) as T
            Long::class -> AppPreferences.preferences.getLong(key, (default as? Long) ?: 0L) as T
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }
}
