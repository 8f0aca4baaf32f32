package app.ui.screen

import com.garroro.app.domain.model.AiChatMessage

/**
 * Consent buttons of a capsule task card. The card reports the capsule kind's name and whether the
 * user confirmed; a confirm goes to onAction, a cancel to onDismiss, each with the message id.
 */
class CapsuleTaskActionHandler(
    private val message: AiChatMessage.CapsuleTask,
    private val onAction: (Long, String) -> Unit,
    private val onDismiss: (Long, String) -> Unit,
) : (String, Boolean) -> Unit {
    override fun invoke(kind: String, accepted: Boolean) {
        if (accepted) onAction(message.id, kind) else onDismiss(message.id, kind)
    }
}
