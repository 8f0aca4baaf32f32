/*
 * Lazy-list item content that takes the row at the given index and draws it as a ReviewResultCard,
 * handing on the content callback.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ItemContentLambda(
    val items: List<SlotAnnotationRowData>,
    val content: (String, String, String) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        ReviewResultCard(item, content)
    }
}
