/*
 * A shared function object that accepts any single argument and always returns null.
 */
package app.ui.screen

object NoOpLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
