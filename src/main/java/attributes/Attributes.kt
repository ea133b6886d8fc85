package attributes

/** Ktor's attribute key, under the name this package uses. */
typealias AttributeKey<T> = io.ktor.util.AttributeKey<T>

/** An attribute set: its entries, and a lookup that computes a missing value once. */
abstract class Attributes {
    abstract val all: Map<AttributeKey<*>, Any>

    abstract fun <T : Any> computeIfAbsent(key: AttributeKey<T>, block: () -> T): T
}
