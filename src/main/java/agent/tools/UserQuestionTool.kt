/*
 * Turns a tool call's JSON arguments into a choice card, passes it to the broker and suspends
 * until the user answers or the wait ends, then reports the result as ToolResult text. Invalid
 * arguments return an error before anything reaches the broker. Options get ids o0, o1 and so on
 * by position, and an answered id is mapped back through the same list to a letter and label.
 */
package agent.tools

import agent.plan.ChoiceAnswer
import agent.plan.ChoiceOption
import agent.plan.ChoiceRequest
import agent.tools.AgentPlanBroker.ChoiceOutcome
import org.json.JSONObject

class UserQuestionTool(val broker: AgentPlanBroker) {

    suspend fun ask(argsJson: String, conversationId: String): ToolResult {
        val obj = runCatching { JSONObject(argsJson) }.getOrElse {
            return ToolResult("参数不是合法 JSON", isError = true)
        }
        // optString gives an empty string when the key is missing, so an absent question is
        // rejected by the next check.
        val question = obj.optString("question").trim().take(500)
        if (question.isEmpty()) return ToolResult("需提供 question", isError = true)
        // Options arrive as one string with one item per line. A leading "-" bullet is removed,
        // blank lines are dropped and each label is capped at 120 characters, so "- Yes\n\n- No"
        // becomes ["Yes", "No"].
        val optionLabels = obj.optString("options")
            .lines()
            .map { it.trim().removePrefix("-").trim().take(120) }
            .filter { it.isNotEmpty() }
            .toList()
        if (optionLabels.size < 2) return ToolResult("options 至少 2 项（每行一项）", isError = true)
        if (optionLabels.size > 6) return ToolResult("options 最多 6 项", isError = true)
        // The key being absent means true, but a present value that is not a boolean reads as
        // false through optBoolean.
        val allowOther = if (obj.has("allow_other")) obj.optBoolean("allow_other") else true
        val options = optionLabels.mapIndexed { index, label ->
            ChoiceOption(id = "o$index", label = label)
        }
        val card = ChoiceRequest(
            cardTitle = obj.optString("title").trim().take(120).ifEmpty { "需要你确认" },
            question = question,
            options = options,
            allowOther = allowOther,
        )
        // Waits up to five minutes for the user to answer the card.
        return when (val outcome = broker.requestChoice(conversationId, card, 300_000L)) {
            // NoHost and Busy are reported as errors so the model tries another way, while
            // TimedOut and Skipped are normal, non-error results.
            ChoiceOutcome.NoHost -> ToolResult(
                "当前界面无法展示选择卡片，请直接用文字向用户提问。",
                isError = true,
            )

            ChoiceOutcome.Busy -> ToolResult("已有一个待用户作答的问题", isError = true)

            ChoiceOutcome.TimedOut -> ToolResult("用户未在时限内作答。", isError = false)

            is ChoiceOutcome.Answered -> when (val answer = outcome.answer) {
                ChoiceAnswer.Skipped -> ToolResult("用户跳过了该问题。", isError = false)

                is ChoiceAnswer.OtherInput -> ToolResult(
                    "用户选择「其他」并输入：${answer.text}",
                    isError = false,
                )

                is ChoiceAnswer.OptionChosen -> {
                    // The id maps back to a position, so "o2" gives index 2 and the letter 'A' + 2
                    // = 'C'. An id outside this card's options yields an error result.
                    val index = options.indexOfFirst { it.id == answer.optionId }
                    if (index < 0) {
                        ToolResult("选项无效", isError = true)
                    } else {
                        ToolResult(
                            "用户选择了 ${'A' + index}：${options[index].label}",
                            isError = false,
                        )
                    }
                }
            }
        }
    }
}
