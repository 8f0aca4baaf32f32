/*
 * Builds the engine_run tool description the model sees, with its JSON schema, and binds it to the
 * handler that executes it.
 */
package agent.tools

import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaObject
import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaProperty

/**
 * EngineRunTool：`engine_run` 工具描述，由 [EngineRunToolHandler] 执行。
 */
internal class EngineRunToolSpecFactory(
    engineRunToolHandler: EngineRunToolHandler
) {
    /**
     * Only script is listed as required, so label may be omitted. The handler uses the same
     * argument names the schema declares.
     */
    val engineRunTool: AgentToolSpec = AgentToolSpec(
        name = "engine_run",
        description = "提交一段 JS 脚本并在本机 LormeRex6 上游引擎实跑（完整 lormerex 能力，与用户脚本同域）。" +
            "**只有脚本命中高危词（涉资/凭据/删除，如支付密码）才弹前台确认卡，其余直接执行；确认卡在前台浮层弹出，无需切回应用。**" +
            "界面单步操作优先用 ui_observe/ui_act；workspace 脚本实跑用 ui_run_script。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "script" to DeepSeekJsonSchemaProperty(type = "string", description = "完整可执行 JS 源码"),
                "label" to DeepSeekJsonSchemaProperty(type = "string", description = "可选，执行结果展示用短标签")
            ),
            required = listOf("script")
        ),
        handler = engineRunToolHandler
    )
}
