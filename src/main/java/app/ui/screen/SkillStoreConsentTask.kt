/*
 * Passes the consent flag to the capsule stored under consentKey.
 */
package app.ui.screen

suspend fun SkillStoreConsentTask(viewModel: AiChatViewModel, consentKey: String, consentGiven: Boolean) {
    viewModel.updateCapsule(consentKey, AiCapsuleConsentUpdater(consentGiven))
}
