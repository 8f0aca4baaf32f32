/*
 * Singleton function that accepts any argument, including null, and always returns null.
 */
package app.ui

object NullLambda : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
