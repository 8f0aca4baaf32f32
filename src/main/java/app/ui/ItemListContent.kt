/*
 * Draws one row of a lazy list of memory entries: invoke looks up the entity at the given index
 * and gives MemoryEntryRow callbacks that store that entity into editState or selectState.
 */
package app.ui

import agent.memory.AgentMemoryEntity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class ItemListContent(
    val items: List<AgentMemoryEntity>,
    val editState: MutableState<Any?>,
    val selectState: MutableState<Any?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val e = items[index]
        MemoryEntryRow(
            e,
            onEdit = remember(e) { { editState.value = e } },
            onDelete = remember(e) { { selectState.value = e } }
        )
    }
}
