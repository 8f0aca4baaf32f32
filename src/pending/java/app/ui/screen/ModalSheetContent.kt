/*
 * Lays out a padded column as a composable object that takes a ColumnScope: a title, a muted hint
 * line, a single-line search field and a height-capped lazy list. The field writes queryState
 * through StateValueSetter. The list content, LazyCatalogContent, gets that same queryState
 * together with the draft, results, selection, suggestions and visibility states and the full
 * items list. As a result, typing in the field and picking an entry in the list both act on state
 * that the caller owns.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import agent.tools.NamedItem
import app.ui.ChipItem

internal class ModalSheetContent(
    private val colors: ColorScheme,
    private val draft: MutableState<String>,
    private val queryState: MutableState<String>,
    private val resultsState: MutableState<List<NamedItem>>,
    private val selectionState: MutableState<TextInputState>,
    private val suggestionsState: MutableState<List<ChipItem>>,
    private val visibleState: MutableState<Boolean>,
    private val items: List<NamedItem>,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // The padding is applied twice: 16dp on both sides, then an extra 24dp at the bottom only.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 24.dp),
        ) {
            Text(
                text = "本对话产物",
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = "点选后以蓝色引用块插入输入框，左右方向键整块跳过。",
                color = colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(8.dp))
            // The field shows queryState.value and writes edits back through StateValueSetter.
            // Because LazyCatalogContent is given the same queryState, the list reads the text as
            // it is typed.
            TextField(
                value = queryState.value,
                onValueChange = StateValueSetter(queryState, 1),
                modifier = Modifier.fillMaxWidth(),
                placeholder = ModalSheetLambdas.searchPlaceholder,
                singleLine = true,
            )
            Spacer(Modifier.height(8.dp))
            // heightIn caps the list at 420dp, so a long catalogue scrolls inside this column
            // instead of growing the column beyond that height.
            LazyColumn(
                modifier = Modifier.heightIn(max = 420.dp),
                content = LazyCatalogContent(
                    colors = colors,
                    resultsState = resultsState,
                    draft = draft,
                    suggestionsState = suggestionsState,
                    visibleState = visibleState,
                    selectionState = selectionState,
                    queryState = queryState,
                    items = items,
                ),
            )
        }
    }
}
