/*
 * Index-based lookup that applies mapper to the element of items at the given index.
 */
package app.ui.screen

internal class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
