/*
 * Singleton one-argument function that ignores its input and returns null.
 */
package app.ui

internal object NullResultFunction : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Nothing? = null
}
