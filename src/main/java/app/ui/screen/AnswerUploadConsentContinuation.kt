/*
 * Updates one capsule's consent through the view model, using a mapper built from granted.
 */
package app.ui.screen

class AnswerUploadConsentContinuation(
    private val viewModel: AiChatViewModel,
    private val capsuleId: String,
    private val granted: Boolean,
) {
    suspend fun run() {
        viewModel.updateCapsule(capsuleId, AiCapsuleConsentMapper(granted))
    }
}
