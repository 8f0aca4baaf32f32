/*
 * Fills a lazy list with up to three fixed items, in order an optional plan-choice item, an
 * optional resume item and an empty-state item, then one row per list entry built by
 * PlanListBuilder. Most constructor values pass straight through to that row builder. The handler
 * keeps no state of its own and only decides which fixed items appear.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import chat.ChatController
import chat.IndexedContentType
import app.crawl.PipelineMapper
import agent.plan.ChoiceRequest

class EngineReplToolHandler(
    val planState: ChoiceRequest?,
    val showResume: Boolean,
    val running: Boolean,
    val items: List<*>,
    val listItems: List<*>,
    val viewModel: ExploreViewModel,
    val onResume: () -> Unit,
    val colors: androidx.compose.material3.ColorScheme,
    val itemsById: Map<*, *>,
    val compact: Boolean,
    val onEdit: Function2<*, *, *>,
    val chatController: ChatController,
    val onDelete: Function2<*, *, *>,
    val selectedIds: Set<*>,
    val onSelect: Function2<*, *, *>,
    val onRetry: Function2<*, *, *>,
    val onClear: Function2<*, *, *>,
    val cache: LinkedHashMap<*, *>,
    val anchor: D7.m_2?,
    val draft: MutableState<*>,
    val focused: MutableState<*>,
    val onChange: Function1<*, *>,
    val expanded: MutableState<*>
) : (LazyListScope) -> Unit {
    override fun invoke(LazyColumn: LazyListScope) {
        // The value is copied to a local so that the null check and the key read the same value.
        // The "plan-" + id key keeps the item identified across recompositions.
        val value = this.planState
        if (value != null) {
            LazyColumn.item(key = "plan-" + value.id) {
                ItemContentLambda(value, viewModel, 0).invoke(this, currentComposer, 0)
            }
        }
        // The resume item stays hidden while running, even when showResume is set.
        if (this.showResume && !this.running) {
            LazyColumn.item(key = "resume") {
                ResumeItemContent(onResume).invoke(this, currentComposer, 0)
            }
        }
        // Emptiness is tested on items, not on listItems, which feeds the rows below.
        if (items.isEmpty()) {
            LazyColumn.item(key = "empty") {
                EmptyItemContent(colors).invoke(this, currentComposer, 0)
            }
        }
        val indexedItems = E7.u_2.E(listItems)
        val count = indexedItems.c()
        // The row count, keys and content types all come from the same indexed wrapper of
        // listItems, so each key stays tied to its row index.
        LazyColumn.items(
            count,
            IndexedMapper(PipelineMapper(28), indexedItems),
            IndexedContentType(NullFunction2, indexedItems, 1)
        ) { index ->
            PlanListBuilder(indexedItems, listItems, itemsById, running, compact, onEdit, chatController, onDelete, selectedIds, onSelect, onRetry, onClear, cache, anchor, draft, focused, onChange, expanded)
                .invoke(this, index, currentComposer, 0)
        }
    }
}
