/*
 * A shared function that ignores its input and always returns null.
 */
package app.ui.screen

internal class NullResultFunction : (Any?) -> Any? {

    companion object {
        val INSTANCE = NullResultFunction()
    }

    override operator fun invoke(input: Any?): Any? {
        return null
    }
}
