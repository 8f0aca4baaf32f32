/*
 * Turns a per-item function into an index-based one by looking up the item at the index and
 * returning the function's result.
 */
package app.ui.screen

internal class IndexedNullFunction(
    private val function: NullResultFunction,
    private val items: ArrayList<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        val item = items[index]
        return function(item)
    }
}
