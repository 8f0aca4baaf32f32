package app.ui.screen

import app.llm.DraftStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun deleteSession(scope: CoroutineScope, viewModel: AiChatViewModel, it: String) {
    scope.launch {
        // A failed remote delete is ignored; local state is cleared regardless.
        try { viewModel.aiChatRepository.deleteSession(it) } catch (_: Throwable) {}
        viewModel.draftStore.prefs.edit().remove(DraftStore.draftKey(it)).apply()
        viewModel.sessionCounters.remove(it)
        // Deleting the open session would leave the screen on a removed id, so a fresh one starts.
        if (it == viewModel.sessionId) viewModel.startNewSession()
    }
}
