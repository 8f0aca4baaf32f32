/*
 * Renames a chat session through the repository.
 */
package app.ui.screen

/** 重命名会话，失败时忽略异常。 */
internal class RenameSessionCoroutine(
    private val viewModel: AiChatViewModel,
    private val sessionId: String,
    private val newName: String
) {
    suspend fun run() {
        // runCatching discards any failure, so the caller gets no sign of whether the title
        // changed.
        runCatching { viewModel.aiChatRepository.updateSessionTitle(sessionId, newName) }
    }
}
