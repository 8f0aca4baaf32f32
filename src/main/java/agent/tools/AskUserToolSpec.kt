/*
 * Defines the ask_user tool, which lets the model show the user a multiple-choice question and
 * wait for the answer. The spec's handler is a private adapter that forwards the raw argument JSON
 * and call id to UserQuestionTool.ask, so parsing and validation happen there.
 */
package agent.tools

import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaObject
import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaProperty

class AskUserToolSpec(
    handler: UserQuestionTool
) {
    /**
     * Options arrive as one newline-separated string rather than an array. The 2–6 count and the
     * allow_other default of true exist only in the description text.
     */
    val askUserSpec: AgentToolSpec = AgentToolSpec(
        name = "ask_user",
        description = "仅当用户需求确有歧义、且不同理解会导致不同结果时，向用户展示 A/B/C 选择卡片（可含「其他」输入）并等待作答。"
            + "意思已明确时不要调用，直接完成任务。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "question" to DeepSeekJsonSchemaProperty(type = "string", description = "要问用户的问题"),
                "options" to DeepSeekJsonSchemaProperty(
                    type = "string",
                    description = "候选项，每行一项，2~6 项（宿主自动编号 A/B/C…）"
                ),
                "allow_other" to DeepSeekJsonSchemaProperty(
                    type = "boolean",
                    description = "是否提供「其他」自由输入，默认 true"
                ),
                "title" to DeepSeekJsonSchemaProperty(type = "string", description = "卡片标题（可选）")
            ),
            required = listOf("question", "options")
        ),
        handler = AskUserHandlerAdapter(handler)
    )

    /**
     * Adapts UserQuestionTool's ask method to the ToolHandler interface that AgentToolSpec
     * expects.
     */
    private class AskUserHandlerAdapter(
        private val handler: UserQuestionTool
    ) : ToolHandler {
        // The outcome is returned unchanged. There is no catch here, so anything ask throws
        // reaches the caller.
        override suspend fun execute(argumentsJson: String, callId: String): AgentToolOutcome =
            handler.ask(argumentsJson, callId)
    }
}
