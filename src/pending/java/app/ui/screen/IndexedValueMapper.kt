/*
 * Maps an index to the mapper's result for the list item at that index; an out-of-range index
 * throws.
 */
package app.ui.screen

import app.license.LicenseMapper

internal class IndexedValueMapper(
    private val mapper: LicenseMapper,
    private val items: List<Any?>
) : (Int) -> Any? {

    override operator fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper.invoke(item)
    }
}
