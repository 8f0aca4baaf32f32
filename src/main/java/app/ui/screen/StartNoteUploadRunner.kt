/*
 * Starts a note upload from a chat. It adds the user's line and a capsule task message, and
 * persists both through the repository. It then collects upload events, passing each one to the
 * view model to persist a summary under the capsule label. The in-memory list changes only when
 * the chat is the open session, and it keeps at most the last 10000 messages. Persistence failures
 * are logged and do not stop the upload. The capsule binding stays in the view model's map only
 * while the event flow is being collected.
 */
package app.ui.screen

import android.net.Uri
import android.util.Log
import app.license2.AiChatScope as ChatChannel
import com.garroro.app.data.explore.FlowEvent as NoteUploadEvent
import com.garroro.app.data.explore.NoteUploadRequest
import com.garroro.app.domain.model.AiCapsulePayload
import com.garroro.app.domain.model.AiChatMessage
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class StartNoteUploadRunner(
    private val viewModel: AiChatViewModel,
    private val text: String,
    private val chatId: String,
    private val imageUris: List<Uri>
) {
    suspend fun run() {
        // Label that keys the capsule binding while the upload events arrive
        val capsuleLabel = "nu_" + UUID.randomUUID().toString().replace("-", "").take(12)
        val messageId = viewModel.messageIdCounter.incrementAndGet()
        // Empty text is replaced with a placeholder that gives the image count. The raw text is
        // still stored beside it and sent with the upload.
        val normalizedText = if (text.length == 0) "（上传探索笔记：图片 ${imageUris.size} 张）" else text
        val userMessage = AiChatMessage.User(messageId, normalizedText, text)
        val initialDraft = AiCapsulePayload.Companion.initial(capsuleLabel, text)
        val capsule = AiChatMessage.CapsuleTask(0L, initialDraft)
        if (viewModel.sessionId == chatId) {
            viewModel.stateFlow.update { state -> state.copy(messages = (state.messages + userMessage).takeLast(10000), error = null) }
        }
        try {
            viewModel.aiChatRepository.appendMessages(chatId, ChatChannel.Main, listOf(userMessage))
        } catch (e: Throwable) {
            Log.w("AiChatViewModel", "note upload user line persist failed: ${e.message}")
        }
        val currentId = try {
            viewModel.aiChatRepository.insertCapsule(capsule, chatId, ChatChannel.Main)
        } catch (e: Throwable) {
            Log.w("AiChatViewModel", "capsule persist failed: ${e.message}")
            0L
        }
        val taskWithId = capsule.copy(currentId)
        // Raising the counter to at least the stored id keeps later ids above it; for example, a
        // counter of 7 and a stored id of 12 leave the counter at 12.
        if (currentId > 0L) {
            viewModel.messageIdCounter.set(Math.max(viewModel.messageIdCounter.get(), currentId))
        }
        viewModel.capsuleBindings[capsuleLabel] = AiChatViewModel.CapsuleBinding(taskWithId, chatId)
        if (viewModel.sessionId == chatId) {
            viewModel.stateFlow.update { state -> state.copy(messages = (state.messages + taskWithId).takeLast(10000)) }
        }
        try {
            viewModel.noteUploadBridge.uploadNote(NoteUploadRequest(capsuleLabel, text, imageUris))
                .collect(NoteUploadCollector(viewModel, capsuleLabel, chatId))
        } finally {
            viewModel.capsuleBindings.remove(capsuleLabel)
        }
    }

    class NoteUploadCollector(val viewModel: AiChatViewModel, val label: String, val chatId: String) : FlowCollector<NoteUploadEvent> {
        override suspend fun emit(value: NoteUploadEvent) {
            viewModel.persistNoteUploadSummary(value, label, chatId)
        }
    }
}
