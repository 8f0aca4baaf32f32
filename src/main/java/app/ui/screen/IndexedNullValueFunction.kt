/*
 * Maps an index to the function's result for the list item at that index; an out-of-range index
 * throws.
 */
package app.ui.screen

internal class IndexedNullValueFunction(
    private val function: NullValueFunction,
    private val items: List<Any?>
) : (Int) -> Any? {

    override operator fun invoke(index: Int): Any? {
        val item = items[index]
        return function(item)
    }
}
