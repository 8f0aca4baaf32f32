/*
 * A single shared one-argument function that ignores its input and always returns null.
 */
package app.ui.screen

object NullReturningFunction2 : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
