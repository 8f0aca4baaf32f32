/*
 * Fills a lazy list with an optional chip row first, added only when showHeader is true, followed
 * by one companion entry item. Both items receive the shared states and callbacks passed to the
 * constructor, including the LlmConfig held in scrollState.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.MutableState
import app.model.History
import app.llm.LlmConfig

class EngineReplToolHandler(
    private val showHeader: Boolean,
    private val theme: ColorScheme,
    private val onAction: () -> Unit,
    private val history: History?,
    private val textState: MutableState<String>,
    private val scrollState: LlmConfig?,
    private val inputState: MutableState<String>,
    private val onItemClick: (Any?) -> Unit,
    private val items: ArrayList<Any>,
    private val entries: List<Any?>,
    private val expanded: MutableState<Boolean>,
    private val onCopy: (Any?) -> Unit,
    private val onSend: (Any?) -> Unit,
    private val loading: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        if (showHeader) {
            scope.item {
                ChipRow(scrollState, history, onAction, theme, textState, inputState, onItemClick)
            }
        }
        // This item is added unconditionally, so the list always holds at least one item.
        scope.item {
            CompanionEntryItem(items, theme, entries, expanded, scrollState, onCopy, onSend, loading)
        }
    }
}
