/*
 * Fills a lazy list with one entry per element of items. Keys come from a key provider over a
 * zipping mapper, and content types come from a content type provider. A function adapter draws
 * each row from the key, the item callbacks, the coroutine scope, the component state and the
 * shared selection.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.adapter.ZipAndCallMapper
import app.keys.KeyProvider
import app.lists.ContentTypeProvider
import kotlinx.coroutines.CoroutineScope

internal class ListContentBuilder(
    private val items: List<Any?>,
    private val key: String,
    private val itemContent: (Any?) -> Unit,
    private val scope: CoroutineScope,
    private val componentState: T.T0_2,
    private val onItemClick: (Any?) -> Unit,
    private val selection: MutableState<Any?>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyScope: LazyListScope) {
        val zipper = ZipAndCallMapper(23)
        val size = items.size
        val keyProvider = KeyProvider(zipper, items, 3)
        val contentType = ContentTypeProvider(DelayedFlush, items, 2)
        val adapter = FunctionAdapter(items, key, itemContent, scope, componentState, onItemClick, selection)
        lazyScope.items(size, keyProvider, contentType, androidx.compose.runtime.internal.composableLambdaInstance(-632812321, true, adapter))
    }
}
