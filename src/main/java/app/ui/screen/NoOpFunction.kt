/*
 * A one-argument function that ignores its input and returns null, exposed as two shared
 * instances.
 */
package app.ui.screen

class NoOpFunction(private val variant: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
    companion object {
        val NOOP_FIRST = NoOpFunction(0)
        val NOOP_SECOND = NoOpFunction(1)
    }
}
