/*
 * Returns null for any valid index, while an out-of-range index still throws from items[index].
 */
package app.ui.screen

internal class IndexedNullMapper(
    private val mapper: NullFunction,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        mapper::class.java
        return null
    }
}
