/*
 * Maps a list index to the transformed item at that position; an out-of-range index throws.
 */
package app.ui

import app.adapter.ActionMapper

class IndexedItemMapper2(
    private val transform: ActionMapper,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(indexIn: Int): Any? {
        val entry = items[indexIn]
        return transform(entry)
    }
}
