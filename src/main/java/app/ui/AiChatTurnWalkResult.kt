package app.ui

/**
 * Where a walk through the chat turns landed.
 *
 * @param targetIndex index of the message the walk landed on.
 * @param lastJumpedUserId id of the last user turn jumped to.
 */
data class AiChatTurnWalkResult(
    val targetIndex: Int?,
    val lastJumpedUserId: Long?,
)
