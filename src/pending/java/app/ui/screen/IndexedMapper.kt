/*
 * Maps a numeric index to transform applied to the item at that position, truncating it with
 * toInt.
 */
package app.ui.screen

import app.crawl.PipelineMapper
import app.floating.dispatch.ItemList

internal class IndexedMapper(
    private val transform: PipelineMapper,
    private val items: ItemList,
) : (Number) -> Any? {
    override fun invoke(index: Number): Any? {
        return transform(items[index.toInt()])
    }
}
