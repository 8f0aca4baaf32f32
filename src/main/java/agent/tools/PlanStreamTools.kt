/*
 * Exposes two argument-free tool specs that report status as fixed, pretty-printed JSON. Both
 * handlers ignore the tool name, the arguments and the shared host they hold. Every call therefore
 * returns the same text, with isError false.
 */
package agent.tools

import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaObject
import org.json.JSONObject

/**
 * 计划流与探索者/指挥官通道的状态查询工具，均为无参数只读工具。
 */
class PlanStreamTools(
    planStreamToolsHandler: PlanStreamHost
) {
    /**
     * Empty properties and required lists give the model a schema with no parameters to fill.
     */
    val planStreamStatus = AgentToolSpec(
        name = "plan_stream_status",
        description = "(43) P1 计划流是否启用；未启用时继续用 engine_run。",
        parameters = DeepSeekJsonSchemaObject(properties = emptyMap(), required = emptyList()),
        handler = PlanStreamHandler(planStreamToolsHandler)
    )

    val commanderChannelStatus = AgentToolSpec(
        name = "commander_channel_status",
        description = "探索者/指挥官通道 V1 能力说明（不新增导出组件）。",
        parameters = DeepSeekJsonSchemaObject(properties = emptyMap(), required = emptyList()),
        handler = CommanderChannelHandler(planStreamToolsHandler)
    )

    // 计划流尚未启用：固定返回未启用状态与回退方式。
    private class PlanStreamHandler(
        private val handler: PlanStreamHost
    ) : ToolHandler {
        override suspend fun execute(name: String, argsJson: String): AgentToolOutcome {
            // The message and interpreter keys carry identical text; enabled false with zero
            // prefetched batches states that the stream is off.
            val payload = JSONObject().apply {
                put("enabled", false)
                put("prefetched_batches", 0)
                put("tier", "P1")
                put("wire_version", 1)
                put(
                    "message",
                    "计划流未启用：等待 B1 服务器计划编译器与客户端解释器批次（开放层仍用 engine_run）"
                )
                put(
                    "interpreter",
                    "计划流未启用：等待 B1 服务器计划编译器与客户端解释器批次（开放层仍用 engine_run）"
                )
                put("fallback", "engine_run / engine_repl（上游 LormeRex6）")
            }
            // toString(2) indents by two spaces, so the result is multi-line JSON text.
            return AgentToolOutcome(payload.toString(2), isError = false)
        }
    }

    private class CommanderChannelHandler(
        private val handler: PlanStreamHost
    ) : ToolHandler {
        override suspend fun execute(name: String, argsJson: String): AgentToolOutcome {
            val payload = JSONObject().apply {
                put("explorer", "map_query / explore_notes_query / map_upsert / note_parse")
                put("commander", "V1 无独立 IPC 通道；验证与执行请 device_state → engine_run")
                // JSONObject.NULL keeps the key present with a JSON null value; putting a plain
                // Kotlin null would remove the key instead.
                put("protected_tier", JSONObject.NULL)
                put("note", "受保护层 P1 计划流启用后将复用 LcsRunSessionMaterializer / :script，不新增导出组件")
            }
            return AgentToolOutcome(payload.toString(2), isError = false)
        }
    }
}
