/*
 * Routes a (flowId, enabled) callback by the capsule task's payload kind: exactly "skill_store"
 * goes to onSkillStore, and every other kind goes to onOtherKind, with both arguments passed on
 * unchanged.
 */
package app.ui.screen

import com.garroro.app.domain.model.AiChatMessage

class CapsuleFlowHandler(
    private val task: AiChatMessage.CapsuleTask,
    private val onSkillStore: (String, Boolean) -> Unit,
    private val onOtherKind: (String, Boolean) -> Unit,
) : (String, Boolean) -> Unit {
    override fun invoke(flowId: String, enabled: Boolean) {
        val x = task.payload.kind
        if (x == "skill_store") {
            onSkillStore(flowId, enabled)
        } else {
            onOtherKind(flowId, enabled)
        }
    }
}
