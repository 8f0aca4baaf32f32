/*
 * Saves the given label as the value for a memory's key, in that memory's own scope, through the
 * view model's memory repository.
 */
package app.ui.screen

import agent.memory.AgentMemoryEntity
import kotlinx.coroutines.CoroutineScope

internal class SaveMemoryCoroutine(
    private val viewModel: AiChatSessionPanelsViewModel,
    private val memory: AgentMemoryEntity,
    private val label: String
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.memoryRepository.writeValue(
            memory.key,
            label,
            memory.scope
        )
    }
}
