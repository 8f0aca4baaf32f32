package com.garroro.app.data.explore

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.garroro.app.domain.model.AiChatMessage

/**
 * “扫描 APP」提示气泡的识别器：在会话消息里查找 `explore_app_check` 工具结果携带的扫描建议。
 *
 * ## 契约（工具结果 JSON 中的 `scan_suggestion` 字段）
 * ```json
 * { "scan_suggestion": {
 *     "action": "scan_app",
 *     "app_package": "com.taobao.taobao"
 * } }
 * ```
 *
 * ## 查找规则
 *  1. 只看最后一条 `User` 消息及其之后的消息，从列表尾部向前扫描。
 *  2. 跳过不是 `explore_app_check`、出错、JSON 不含 `scan_suggestion`、`action != scan_app`
 *     或 `app_package` 为空的工具结果；第一条满足条件的结果即为当前建议。
 */
internal object ScanSuggestionFinder {

    /**
     * 已识别的扫描建议：[toolResultId] 为对应工具结果消息的 id，[appPackage] 为建议扫描的包名。
     */
    data class Suggestion(val toolResultId: Long, val appPackage: String)

    /**
     * 在 [messages] 里寻找“当前”扫描建议；返回 null 表示不显示建议气泡。
     *
     * @param busy 为 true 时不返回建议。
     * @param stopped 为 true 时不返回建议。
     */
    fun findScanSuggestion(
        messages: List<AiChatMessage>,
        busy: Boolean,
        stopped: Boolean,
    ): Suggestion? {
        if (busy || stopped) return null
        if (messages.isEmpty()) return null
        val lastUserIdx = messages.indexOfLast { it is AiChatMessage.User }
        if (lastUserIdx < 0) return null
        // 从尾部向前扫到最后一条 User 为止，取第一条带有效 scan_suggestion 的 explore_app_check 结果。
        for (i in messages.lastIndex downTo lastUserIdx) {
            val msg = messages[i]
            if (msg !is AiChatMessage.ToolResult) continue
            if (msg.toolName != "explore_app_check") continue
            if (msg.isError) continue
            // Any parse failure is swallowed and the result is skipped like one without a
            // suggestion. That covers non-JSON text, a root that is not an object, or a
            // `scan_suggestion` or field of the wrong JSON type.
            val pkg = runCatching { readScanAppPackage(msg.text) }.getOrNull() ?: continue
            return Suggestion(msg.id, pkg)
        }
        return null
    }

    private fun readScanAppPackage(resultJson: String): String? {
        val source = JsonParser.parseString(resultJson)
        val root = source.asJsonObject
        // A missing key gives null. A value that is not an object throws, and the caller catches
        // it.
        val scan = root.getAsJsonObject("scan_suggestion") ?: return null
        val action = readNonBlank(scan, "action") ?: return null
        if (action != "scan_app") return null
        return readNonBlank(scan, "app_package")
    }

    private fun readNonBlank(json: JsonObject, key: String): String? {
        // An explicit JSON null comes back as JsonNull rather than Kotlin null, and calling
        // asString on it throws.
        val v = json.get(key)?.takeUnless { it is JsonNull }?.asString
        return v?.takeUnless { it.isBlank() }
    }
}
