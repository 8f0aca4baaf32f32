/*
 * Reads the argument as a numeric index, so 2.9 becomes 2. Kind 0 returns the ResultMapper result
 * for that item; other kinds do the same lookup and cast, then return null.
 */
package app.ui

import app.adapter.ResultMapper
import app.ui.screen.NullReturningFunction

/** 按下标取列表项：kind 0 交给映射函数，其余只取项并返回 null。 */
internal class IndexedItemMapper(
    private val f: Function1<*, *>,
    private val items: List<*>,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        if (this.kind != 0) {
            this.items[index]
            this.f as NullReturningFunction
            return null
        }
        return (this.f as ResultMapper).invoke(this.items[index])
    }
}
