package util

/** R8 outline of a string concatenation: an id made of a prefix and a time in milliseconds. */
object BuilderAppender {
    @JvmStatic
    fun createId(millis: Long, prefix: String): String = prefix + millis
}
