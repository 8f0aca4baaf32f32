package app.util

/** R8 outline of a string concatenation: an id made of a prefix and a time in milliseconds. */
object IdGenerator {
    @JvmStatic
    fun next(millis: Long, prefix: String): String = prefix + millis
}
