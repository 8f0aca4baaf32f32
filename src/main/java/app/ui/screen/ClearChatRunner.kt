/*
 * Asks the view model's repository to clear the chat for the given value, discarding any exception
 * thrown.
 */
package app.ui.screen

internal class ClearChatRunner(
    private val onAccountClick: AiChatViewModel,
    private val onIgnoreLogin: String?,
) {
    suspend fun run() {
        runCatching {
            onAccountClick.repository.clearChat(onIgnoreLogin)
        }
    }
}
