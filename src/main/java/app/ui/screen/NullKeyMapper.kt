package app.ui.screen

/** Content type of a lazy list item; items carry none. */
object NullKeyMapper : Function1<Any?, Any?> {
    /**
     * Ignores its argument, so null items also yield null.
     */
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
