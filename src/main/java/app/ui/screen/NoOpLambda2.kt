package app.ui.screen

/**
 * Holds no state, so this one instance can serve wherever an (Any?) -> Any? callback is needed.
 */
object NoOpLambda2 : (Any?) -> Any? {
    // Always yields null, whatever the argument.
    override fun invoke(it: Any?): Any? = null
}
