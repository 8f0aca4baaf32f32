package agent.tools

/**
 * Where the agent is in a turn: waiting for the model, running a tool, finished or failed.
 */
data class AgentWorkState(
    val isActive: Boolean = false,
    val state: WorkState = WorkState.Idle,
    val round: Int = 0,
    val maxRounds: Int = 0,
    val toolName: String? = null,
    val toolCount: Int = 0,
    val text: String = "",
    val startedAt: Long = 0L,
    val updatedAt: Long = 0L,
) {
    enum class WorkState { Idle, WaitingLlm, ExecutingTool, Done, Error }

    companion object {
        val Idle = AgentWorkState()

        fun finished(toolCount: Int, startedAt: Long): AgentWorkState =
            AgentWorkState(
                isActive = false,
                state = WorkState.Done,
                toolCount = toolCount,
                text = "Agent 已完成 · 工具 $toolCount 次",
                startedAt = startedAt,
            )
    }
}
