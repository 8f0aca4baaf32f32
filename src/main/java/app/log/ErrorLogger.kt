package app.log

/** Log messages of the form prefix, name, label, count, then the suffix the caller appends to. */
object ErrorLogger {
    @JvmStatic
    fun buildMessage(prefix: String, count: Int, name: String, label: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(name).append(label).append(count).append(suffix)
}
