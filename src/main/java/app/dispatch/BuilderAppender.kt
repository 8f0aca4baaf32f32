package app.dispatch

/** R8 outline of a data-class toString tail: appends the last Boolean field and the suffix. */
object BuilderAppender {
    @JvmStatic
    fun appendSuffix(suffix: String, builder: StringBuilder, value: Boolean): String =
        builder.append(value).append(suffix).toString()
}
