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
) {
    /** The explore tools name the schema `parametersSchema`; the parameter order keeps the JVM signatures apart. */
    constructor(
        name: String,
        description: String,
        handler: ToolHandler,
        parametersSchema: DeepSeekJsonSchemaObject
    ) : this(name, description, parametersSchema, handler)
}
