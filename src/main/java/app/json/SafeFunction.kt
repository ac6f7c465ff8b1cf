package app.json

/**
 * Gives the result of [block], or null when [block] throws.
 */
class SafeFunction<T, R>(private val block: (T) -> R) : (T) -> R? {
    override fun invoke(value: T): R? = try {
        block(value)
    } catch (t: Throwable) {
        null
    }
}
