/*
 * Renders a lazy-list header showing how many content texts the explore selection has, by placing
 * that count between two fixed text fragments and passing the result to PaddedText.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.llm.HelperFunctions

/**
 * 内容文本标题项，显示文本条数
 */
internal class ContentTextItem(
    private val contentState: ExploreSelection
) : Function3<LazyItemScope, Composer, Int, Unit> {

    @Composable
    override fun invoke(scope: LazyItemScope, composer: Composer, flags: Int) {
        // The count is read on each composition, so the header follows the current size of texts.
        val items = contentState.texts
        val size = items.size
        val title = HelperFunctions.concatIntBetween(size, "内容文本（", "）")
        PaddedText(title, 14, composer, 48)
    }
}
