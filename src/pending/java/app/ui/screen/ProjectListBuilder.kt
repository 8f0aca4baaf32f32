/*
 * Takes a LazyListScope and passes it the item count, values derived from items, and a composable
 * lambda that holds items, itemContext, bytes and text.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyListScope

/**
 * LazyColumn 内容:为列表中的每一项生成一行。
 */
class ProjectListBuilder(
    @JvmField val items: ArrayList<*>,
    @JvmField val itemContext: ItemContext,
    @JvmField val bytes: ByteArray,
    @JvmField val text: String,
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        // Throws ClassCastException unless the argument is a LazyListScope.
        val scope = o as LazyListScope
        val keySelector = C5.r_2(21)
        val items = this.items
        val size = items.size
        val keys = N.t0_2(keySelector, items, 3)
        val contentTypes = u6.d0_2(F1_2.q, items, 1)
        val itemContent = G1_2(items, itemContext, bytes, text)
        scope.c(size, keys, contentTypes, androidx.compose.runtime.internal.composableLambdaInstance(-632812321, true, itemContent))
        return Unit
    }
}
