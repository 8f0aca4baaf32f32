/*
 * Looks up the item at an index and returns NullKeyMapper's result for it, which is always null.
 */
package app.ui.screen

class IndexedNullMapper(
    private val nullKeyMapper: NullKeyMapper,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        val item = items[p1]
        return nullKeyMapper.invoke(item)
    }
}
