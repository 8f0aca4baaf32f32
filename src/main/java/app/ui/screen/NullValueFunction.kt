/*
 * A shared function that ignores its input and always returns null.
 */
package app.ui.screen

internal class NullValueFunction : (Any?) -> Any? {

    companion object {
        val INSTANCE = NullValueFunction()
    }

    override operator fun invoke(input: Any?): Any? {
        return null
    }
}
