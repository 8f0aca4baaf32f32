/*
 * Lazy-list item content that draws the entry at the given index with its click action and an
 * indented divider below.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ListItemContent(
    private val list: List<Any?>,
    private val nameState: MutableState<String>,
    private val onChange: (String) -> Unit,
    private val urlState: MutableState<String>
) : Function2<LazyItemScope, Int, Unit> {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val entry = list[index]
        // Keying on the entry, the name state and the callback reuses one action across
        // recompositions; urlState is not a key, so a different urlState alone does not rebuild
        // it.
        val onClick = remember(entry, nameState, onChange) {
            SelectItemAction(entry, onChange, nameState, urlState)
        }
        FileListItem(entry, onClick)
        HorizontalDivider(modifier = Modifier.padding(start = 44.dp))
    }
}
