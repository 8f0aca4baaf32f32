/*
 * A one-argument function object that ignores its input and always returns null.
 */
package app.ui.screen

private object NullFunction2 : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
