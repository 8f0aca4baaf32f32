/*
 * Single shared function object that ignores its argument and always returns null.
 */
package app.ui.screen

internal class NullFunction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null

    companion object {
        val INSTANCE = NullFunction()
    }
}
