package agent.tools

/**
 * 单个工具执行结果
 */
data class AgentToolOutcome(
    val content: String,
    val isError: Boolean = false
)
