/*
 * Suspending wrapper whose run forwards to the target's execute.
 */
package app.ui.screen

class AiChatTabRunner(
    private val onAiChatClick: AiChatTabTarget,
) {
    suspend fun run() {
        onAiChatClick.execute()
    }
}
