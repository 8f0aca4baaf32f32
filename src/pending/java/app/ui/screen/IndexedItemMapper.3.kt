/*
 * Maps an index to the mapper's result for the item at that index; an out-of-range index throws
 * IndexOutOfBoundsException.
 */
package app.ui.screen

import app.adapter.ZipAndCallMapper

internal class IndexedItemMapper(
    private val mapper: ZipAndCallMapper,
    private val items: ArrayList<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper.invoke(item)
    }
}
