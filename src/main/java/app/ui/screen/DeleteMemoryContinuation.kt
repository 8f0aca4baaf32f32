/*
 * Removes an agent memory entry, matched by key and scope, from the store on the view model scope.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import agent.memory.AgentMemoryEntity

fun AiChatSessionPanelsViewModel.deleteMemory(entity: AgentMemoryEntity) {
    viewModelScope.launch {
        memoryRepository.store.delete(entity.key, entity.scope)
    }
}
