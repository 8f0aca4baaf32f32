/*
 * A one-argument function that ignores its argument and always returns null.
 */
package app.ui.screen

internal object NullLambda : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
