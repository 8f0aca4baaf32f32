/*
 * Exposes a single agent tool, engine_repl, whose schema requires one string field, code. Its
 * handler is the injected handler object itself, not a lambda, so that object does all argument
 * parsing and execution. The internal constructor limits creation to this module.
 */
package agent.tools

import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaObject
import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaProperty

/**
 * 引擎 REPL 工具注册。
 */
class EngineReplToolRegistry internal constructor(
    engineReplToolHandler: EngineReplToolHandler,
) {
    val engineReplTool = AgentToolSpec(
        name = "engine_repl",
        description = "执行短小的 JS 片段用于 REPL 式调试（与 engine_run 相同：在本机 LormeRex6 上游引擎实跑，完整 lormerex 能力）。" +
            "适合单行或小块代码；请合并片段减少等待。" +
            "**只有脚本命中高危词（涉资/凭据/删除，如支付密码）才弹前台确认卡，其余直接执行；确认卡在前台浮层弹出，无需切回应用。**",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "code" to DeepSeekJsonSchemaProperty(type = "string", description = "Rhino/LormeRex 代码片段"),
            ),
            required = listOf("code"),
        ),
        handler = engineReplToolHandler,
    )
}
