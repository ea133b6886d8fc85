/*
 * Keeps attributes in a ConcurrentHashMap so computeIfAbsent can be called from several threads
 * and every caller gets the same value for a key.
 */
package attributes

import java.util.concurrent.ConcurrentHashMap

class ConcurrentAttributes : Attributes() {
    private val map: ConcurrentHashMap<AttributeKey<*>, Any> = ConcurrentHashMap()

    override val all: Map<AttributeKey<*>, Any>
        get() = map

    /**
     * If two threads race, both may run block. putIfAbsent keeps the first stored value and
     * returns it, so the second thread's value is discarded.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> computeIfAbsent(key: AttributeKey<T>, block: () -> T): T =
        map[key] as? T
            ?: block().let { value ->
                map.putIfAbsent(key, value) as? T
                    ?: value
            }
}
