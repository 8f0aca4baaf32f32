/*
 * Maps a list index to the mapper's result for the item at that position.
 */
package app.ui.screen

class IndexedItemMapper(
    private val mapper: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        val item = items[p1]
        return mapper(item)
    }
}
