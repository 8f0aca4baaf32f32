package agent.tools

import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaObject

/**
 * 工具定义：发往 DeepSeek 的 schema + 进程内执行器。
 */
data class AgentToolSpec(
    val name: String,
    val description: String,
    val parameters: DeepSeekJsonSchemaObject,
    val handler: ToolHandler
)
